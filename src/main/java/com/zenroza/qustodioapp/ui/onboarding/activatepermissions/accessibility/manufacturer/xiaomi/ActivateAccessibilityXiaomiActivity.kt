/*
 * Shows the Xiaomi accessibility guide fragment in the cl_root container of the layout without a
 * menu.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi

import android.os.Bundle
import xiaomiguide.XiaomiAccessibilityFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateAccessibilityXiaomiActivity : ActivatePermissionActivity<XiaomiAccessibilityFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame_withoutmenu)

        // Skipping the add when cl_root already holds a fragment keeps exactly one guide on screen
        // after a configuration change.
        if (supportFragmentManager.findFragmentById(R.id.cl_root) == null) {
            addFragment(fragment.get(), R.id.cl_root)
        }
    }
}
