/*
 * Shows the generic certificate-install screen by binding its layout and hosting one fragment,
 * obtained from the inherited fragmentProvider(), in the layout's container.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity
import ui.text.addFragment
import r6.InstallCertificateGenericViewModel
import x4.ActivityInstallCertificateGenericBinding

class InstallCertificateGenericActivity :
    ActivatePermissionActivity<InstallCertificateGenericViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first because it restores any saved fragments, which the container check below
        // relies on.
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil
            .setContentView<ActivityInstallCertificateGenericBinding>(this, R.layout.activity_install_certificate_generic)

        // Add the fragment only once; after recreation the fragment manager restores it
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {

            fragmentProvider().get().also {
                // The provider's result is cast to Fragment, so a non-Fragment value throws
                // ClassCastException here.
                addFragment(this, it as Fragment, binding.fragmentContainer.id)
            }

        }
    }
}
