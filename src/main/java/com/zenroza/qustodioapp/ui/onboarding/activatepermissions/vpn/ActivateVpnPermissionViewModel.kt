/*
 * Backs the VPN permission onboarding step: the permission counts as granted only while setup
 * permissions report no missing VPN permission. Choosing to set up later records an analytics
 * event and then turns VPN setup off.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn

import androidx.lifecycle.MutableLiveData
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionViewModel
import vpn.VpnSetup

class ActivateVpnPermissionViewModel(private val vpnSetup: VpnSetup) :
    ActivatePermissionViewModel() {

    private val vpnEnabledState = MutableLiveData(true)
    val vpnEnabled: MutableLiveData<Boolean>
        get() = vpnEnabledState

    override var screenName = "Viewed Onboarding Activate VPN Permission Screen"

    public override fun isPermissionGranted(): Boolean = !setupPermissions.isVpnPermissionMissing()

    fun trackButtonClick(button: String, text: String? = null) {
        // A null text sends an empty property map; otherwise the text goes under the key value, so
        // "Set up later" gives {value: Set up later}.
        segmentAnalytics.track("Enhance Protection", button, text?.let { mapOf("value" to it) } ?: emptyMap())
    }

    fun onSetUpLater() {
        trackButtonClick("Set up later dialog", "Set up later")
        vpnSetup.isEnabled = false
    }

    companion object
}
