package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn

import androidx.lifecycle.MutableLiveData
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionViewModel
import vpn.VpnSetup

class ActivateVpnPermissionViewModel(private val vpnSetup: VpnSetup) :
    ActivatePermissionViewModel() {

    /**
     * Starts true, so the VPN option reads as enabled until the view changes it.
     */
    private val vpnEnabledState = MutableLiveData(true)
    val vpnEnabled: MutableLiveData<Boolean>
        get() = vpnEnabledState

    private var screenNameText = "Viewed Onboarding Activate VPN Permission Screen"
    override fun getScreenName(): String = screenNameText

    /**
     * Granted when VPN permission is no longer needed.
     */
    public override fun isPermissionGranted(): Boolean = !setupPermissions.needsVpnPermission()

    fun trackButtonClick(button: String, text: String? = null) {
        insights.trackEvent("Enhance Protection", button, text)
    }

    /**
     * Records the choice under the "Enhance Protection" event before turning VPN setup off.
     */
    fun onSetUpLater() {
        trackButtonClick("Set up later dialog", "Set up later")
        vpnSetup.setEnabled(false)
    }

    companion object
}
