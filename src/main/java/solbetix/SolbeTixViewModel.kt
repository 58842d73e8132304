/*
 * Answers PolicyEnforcer's feature checks and stops the blocker. Each check passes straight
 * through to ScreenRouter or ChromeOsDetector, and stopping calls markNavigation on BlockerHelper.
 */
package solbetix

import androidx.lifecycle.ViewModel
import app.blocker.BlockerHelper
import app.inject2.ScreenRouter
import device.ChromeOsDetector

class SolbeTixViewModel(
    private val appScreenNavigation: ScreenRouter,
    private val blockerHelper: BlockerHelper
) : ViewModel() {

    /**
     * True whenever ChromeOsDetector.isChromeOs() returns false.
     */
    fun isNotBlocked() = !ChromeOsDetector.isChromeOs()
    fun isEmergencyCallsEnabled() = appScreenNavigation.canShowPanicButton()
    fun isPanicButtonEnabled() = appScreenNavigation.hasPermissionGranted()

    fun stopBlocker() {
        blockerHelper.markNavigation()
    }
}
