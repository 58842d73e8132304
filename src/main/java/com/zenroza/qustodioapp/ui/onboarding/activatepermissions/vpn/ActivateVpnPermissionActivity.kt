package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn

import android.os.Bundle
import app.ui.vpnpermission.VpnPermissionFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

/**
 * Asks for the consent Android needs before the app may run its VPN.
 */
class ActivateVpnPermissionActivity : ActivatePermissionActivity<VpnPermissionFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activate_vpn_permission_activity)
        if (supportFragmentManager.findFragmentById(R.id.vpn_permission_container) == null) {
            addFragment(fragment.get(), R.id.vpn_permission_container)
        }
    }
}
