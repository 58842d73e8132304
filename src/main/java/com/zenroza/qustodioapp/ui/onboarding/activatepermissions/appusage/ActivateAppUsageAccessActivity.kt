/*
 * Shows the app usage access fragment. DataBindingUtil inflates activate_appusage_access_activity,
 * sets it as the content view and returns its binding.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ItemFrameBinding
import usageaccess.AppUsageAccessFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateAppUsageAccessActivity : ActivatePermissionActivity<AppUsageAccessFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ItemFrameBinding>(
            this,
            R.layout.activate_appusage_access_activity
        )

        // The container id comes from the binding's frame view rather than from an R.id constant,
        // so it always matches the inflated layout.
        if (supportFragmentManager.findFragmentById(binding.frame.id) == null) {
            // fragment.get() runs only on a fresh start, because a restored fragment already fills
            // the frame.
            addFragment(fragment.get(),binding.frame.id)
        }
    }
}
