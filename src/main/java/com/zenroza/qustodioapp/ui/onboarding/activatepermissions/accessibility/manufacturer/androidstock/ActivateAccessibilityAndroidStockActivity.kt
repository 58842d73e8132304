/*
 * Shows the stock Android accessibility onboarding page in the activity_frame_withoutmenu layout,
 * using the cl_root view as its container.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.androidstock

import android.os.Bundle
import app.di2.AccessibilityOnboardingPage
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateAccessibilityAndroidStockActivity
    : ActivatePermissionActivity<AccessibilityOnboardingPage>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before the fragment is added, so that the cl_root container
        // view exists.
        setContentView(R.layout.activity_frame_withoutmenu)

        if (supportFragmentManager.findFragmentById(R.id.cl_root) == null) {
            // The Lazy is resolved only here, so on a restore the fragment already held by cl_root
            // is kept rather than duplicated.
            addFragment(fragment.get(), R.id.cl_root)
        }
    }

}
