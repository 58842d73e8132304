/*
 * Blocks three multi-window modes: split screen, popup windows and picture-in-picture. The split
 * and popup paths act through accessibility service actions from the provider, and they return
 * early when the provider yields null. The picture-in-picture path uses the blocker helper when
 * overlay permission is granted. The view supplies the blocked toast and the picture-in-picture
 * blocker activity.
 */
package draretec.multiwindows

import android.os.Build
import app.accessibility.AccessibilityServiceActionsProvider
import app.blocker.BlockerHelper
import app.blocker.SystemEvent
import app.device.DeviceManufacturer
import app.inject2.ExternalNavigator
import app.permissions.SetupPermissions
import com.zenroza.qustodioapp.utils.DeviceInfo
import remote.RemoteSource

class MultiWindowsDrareTecBlockActionsImpl(
    private val multiWindowsDrareTecView: MultiWindowsDrareTecView,
    private val accessibilityServiceActionsProvider: AccessibilityServiceActionsProvider,
    private val externalScreenNavigation: ExternalNavigator,
    private val setupPermissions: SetupPermissions,
    private val blockerHelper: BlockerHelper,
) : RemoteSource {

    private fun hasSetupPermissions(): Boolean = setupPermissions.hasOverlayPermission()
    /**
     * This is true for SDK 31 (S) and below, so SDK 32 and above take the callback branch in
     * blockSplit.
     */
    private fun isAndroid12OrLower() = DeviceInfo.INSTANCE.sdkVersion <= Build.VERSION_CODES.S
    
    // INTERFACE FUNCTIONS 

    override suspend fun blockSplit() {
        val accessibilityServiceActions = accessibilityServiceActionsProvider.get() ?: return
        if (isAndroid12OrLower()) {
            accessibilityServiceActions.exitSplitScreen()
        } else {
            // On newer versions the home screen is opened from the callback passed to
            // exitSplitScreenAndRun, not straight after the exit call.
            accessibilityServiceActions.exitSplitScreenAndRun({ externalScreenNavigation.openHomeScreen() })
        }

        // This runs after either branch, but the early return above skips it when no accessibility
        // actions are available.
        multiWindowsDrareTecView.showBlockedMessage()
    }

    override suspend fun blockPopup(name: String) {
        val accessibilityServiceActions = accessibilityServiceActionsProvider.get() ?: return

        // The workaround is applied before the relaunch below, and only on this manufacturer.
        if (DeviceManufacturer.isManufacturer("xiaomi")){
            accessibilityServiceActions.applyXiaomiPopupWorkaround()
        }

        // The popup is closed and the message shown only when this returns true, both inside the
        // runPopupBlock callback.
        if (externalScreenNavigation.launchAppMaximized(name)) {
            accessibilityServiceActions.runPopupBlock({
                accessibilityServiceActions.closePopup()
                multiWindowsDrareTecView.showBlockedMessage()
            })
        }
    }

    override suspend fun blockPictureInPicture() {
        // Without overlay permission the helper is skipped and only the toast is shown.
        if (hasSetupPermissions()) {
            blockerHelper.blockApp(SystemEvent.PICTURE_IN_PICTURE)
        } else {
            multiWindowsDrareTecView.showBlockedMessage()
        }
        // This runs whether or not permission is granted.
        multiWindowsDrareTecView.removePictureInPicture()
    }
}
