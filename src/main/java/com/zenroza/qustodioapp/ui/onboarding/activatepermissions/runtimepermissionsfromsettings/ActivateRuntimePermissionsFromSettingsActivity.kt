package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings

import android.os.Bundle
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateRuntimePermissionsFromSettingsActivity :
    ActivatePermissionActivity<ActivateRuntimePermissionsFromSettingsFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame)

        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            addFragment(fragment.get(), R.id.container)
        }
    }
}
