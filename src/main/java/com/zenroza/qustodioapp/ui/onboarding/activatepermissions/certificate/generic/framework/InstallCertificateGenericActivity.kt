package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.SingleFrameBinding
import certificateinstall.InstallCertificateFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class InstallCertificateGenericActivity : ActivatePermissionActivity<InstallCertificateFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<SingleFrameBinding>(
            this,
            R.layout.layout_framed_cardview
        )
        // Both lookup and add use binding.frameLayout.id. On recreation the restored fragment is
        // found here, so no second copy is added.
        if (supportFragmentManager.findFragmentById(binding.frameLayout.id) == null) {
            addFragment(fragment.get(), binding.frameLayout.id)
        }
    }

}
