package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions

import android.os.Bundle
import com.zenroza.qustodioapp.R
import dagger.android.support.DaggerAppCompatActivity
import onboarding3.OnboardingPermissionFragment
import ui.text.addFragment

/**
 * Shown when a permission the protection needs was removed; it leads back to that permission.
 */
class SetupPermissionsActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame)

        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            addFragment(OnboardingPermissionFragment(), R.id.container)
        }
    }
}
