/*
 * View model for the VPN permission screen. It reads permission state from setupPermissions, turns
 * off VPN setup when the user picks set up later, and sends button taps as Enhance Protection
 * analytics events.
 */
package app.ui.vpnpermission

import app.onboarding.activatepermission.ActivatePermissionViewModel
import androidx.lifecycle.MutableLiveData
import vpn.VpnSetup

class VpnPermissionViewModel(
    private val vpnSetup: VpnSetup,
) : ActivatePermissionViewModel() {

    override val screenName: String = "Viewed Onboarding Activate VPN Permission Screen"
    val enabledState = MutableLiveData(true)

    fun setUpLater() {
        logButtonTap("Set up later dialog", "Set up later")
        vpnSetup.deactivate(manualUserDeactivation = false)
    }

    override suspend fun isPermissionGranted(): Boolean {
        return !setupPermissions.isVpnPermissionMissing()
    }

    fun logButtonTap(button: String, value: String? = null) {
        // The value key is sent only when a value is given, so logButtonTap("Set up later") sends
        // an empty map.
        val props = if (value == null) {
            emptyMap()
        } else {
            mapOf("value" to value)
        }
        segmentAnalytics.track("Enhance Protection", button, props)
    }

    companion object
}
