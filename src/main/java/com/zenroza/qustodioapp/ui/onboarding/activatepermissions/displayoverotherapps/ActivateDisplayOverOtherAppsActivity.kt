/*
 * Shows the overlay permission fragment inside the drawer layout's content area.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps

import android.os.Bundle
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import onboarding.OverlayPermissionFragment
import ui.text.addFragment

class ActivateDisplayOverOtherAppsActivity : ActivatePermissionActivity<OverlayPermissionFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_drawer_frame)

        // The fragment is added to drawer_layout_content only when that area is empty, so a
        // restored fragment is not duplicated after recreation.
        if (supportFragmentManager.findFragmentById(R.id.drawer_layout_content) == null) {
            addFragment(fragment.get(), R.id.drawer_layout_content)
        }
    }

}
