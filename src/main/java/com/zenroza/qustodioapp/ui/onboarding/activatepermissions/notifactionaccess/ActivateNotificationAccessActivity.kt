/*
 * Shows the notification access onboarding fragment in activity_activate_notification_access,
 * using the binding's container view.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.FrameLayoutBinding2
import app.injection.OnboardingFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateNotificationAccessActivity :
    ActivatePermissionActivity<OnboardingFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBindingUtil inflates the layout, makes it the content view and returns
        // FrameLayoutBinding2, which exposes the container.
        val binding = DataBindingUtil.setContentView<FrameLayoutBinding2>(
            this,
            R.layout.activity_activate_notification_access
        )

        // A restored fragment already fills the container after recreation, so the Lazy fragment
        // is built only on a first start.
        if (supportFragmentManager.findFragmentById(binding.container.id) == null) {
            addFragment(fragment.get(), binding.container.id)
        }
    }

}
