package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.autostart

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.BaseFrameBinding
import autostartguide.XiaomiAutoStartFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class ActivateXiaomiAutoStartActivity : ActivatePermissionActivity<XiaomiAutoStartFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<BaseFrameBinding>(
            this,
            R.layout.activate_xiaomi_autostart_activity
        )

        // The container id comes from the binding of activate_xiaomi_autostart_activity. Adding only
        // when it is empty prevents a duplicate after recreation restores the fragment.
        if (supportFragmentManager.findFragmentById(binding.mContainer.id) == null) {
            addFragment(fragment.get(), binding.mContainer.id)
        }
    }
}
