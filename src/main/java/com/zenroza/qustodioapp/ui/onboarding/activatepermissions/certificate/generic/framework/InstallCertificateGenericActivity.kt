/*
 * Shows the certificate installation fragment in the same install_certificate_activity layout and
 * FrameOnlyBinding that other screens use.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.FrameOnlyBinding
import app.onboarding.certificate.InstallCertificateFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class InstallCertificateGenericActivity : ActivatePermissionActivity<InstallCertificateFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's frameLayout id is the container, so the fragment goes into the view that
        // this inflation produced.
        val binding = DataBindingUtil.setContentView<FrameOnlyBinding>(
            this,
            R.layout.install_certificate_activity
        )
        // The Lazy is resolved only when the container is empty, which keeps a restored fragment
        // instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(binding.frameLayout.id) == null) {
            addFragment(fragment.get(), binding.frameLayout.id)
        }
    }

}
