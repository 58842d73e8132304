/*
 * Shows an AlertInfoFragment in the install_certificate_activity layout.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.android10

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.FrameOnlyBinding
import app.inject.AlertInfoFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment

class InstallCertificateA10Activity : ActivatePermissionActivity<AlertInfoFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gives direct access to frameLayout, whose id becomes the fragment container.
        val binding = DataBindingUtil.setContentView<FrameOnlyBinding>(
            this,
            R.layout.install_certificate_activity
        )
        // After recreation the fragment manager puts the old AlertInfoFragment back in
        // frameLayout, so the injected instance is built and added only on a first start.
        if (supportFragmentManager.findFragmentById(binding.frameLayout.id) == null) {
            addFragment(fragment.get(), binding.frameLayout.id)
        }
    }
}
