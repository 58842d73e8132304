/*
 * Shows the Samsung accessibility guide, an OnboardingBulletsFragment, in the layout without a
 * menu.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.samsung

import android.os.Bundle
import app.onboarding.ui.OnboardingBulletsFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateAccessibilitySamsungActivity : ActivatePermissionActivity<OnboardingBulletsFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // DaggerAppCompatActivity injects inside super.onCreate, so fragment may be read only
        // after that call returns.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame_withoutmenu)

        // The check is non-null after recreation because the fragment manager restores the earlier
        // fragment, so only a first start builds and adds a new one.
        if (supportFragmentManager.findFragmentById(R.id.cl_root) == null) {
            addFragment(fragment.get(), R.id.cl_root)
        }
    }

}
