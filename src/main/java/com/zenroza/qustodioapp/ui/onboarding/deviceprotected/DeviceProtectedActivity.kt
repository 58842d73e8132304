package com.zenroza.qustodioapp.ui.onboarding.deviceprotected

import android.os.Bundle
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import onboarding4.OnboardingDeviceProtectedFragment
import ui.text.addFragment

/**
 * The last onboarding screen: every permission is in place and the device is protected.
 */
class DeviceProtectedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_protected_activity)
        if (supportFragmentManager.findFragmentById(R.id.device_protected_frame) == null) {
            addFragment(OnboardingDeviceProtectedFragment(), R.id.device_protected_frame)
        }
    }
}
