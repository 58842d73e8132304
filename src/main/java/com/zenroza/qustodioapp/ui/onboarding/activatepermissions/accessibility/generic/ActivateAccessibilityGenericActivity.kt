/*
 * Shows the generic accessibility onboarding fragment in the activity_frame layout. The fragment
 * is created and added only when the activity starts fresh.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic

import android.os.Bundle
import app.onboarding.OnboardingAccessibilityFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateAccessibilityGenericActivity : ActivatePermissionActivity<OnboardingAccessibilityFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame)

        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            // A recreated activity gets its old fragment back from the fragment manager, so the
            // Lazy is never resolved in that case.
            addFragment(fragment.get(), R.id.container)
        }
    }

}
