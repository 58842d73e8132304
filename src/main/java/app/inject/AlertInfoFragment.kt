/*
 * Builds an onboarding screen on top of the InstallCertificateFragment base. It inflates a
 * header-and-button layout, fills the header icon and texts, and sends button taps to the view
 * model and footer taps to the base class's set-up-later dialog.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.databinding.ButtonHeaderBinding
import dialog.ConfirmDialog
import ui.onboarding.certificate.InstallCertificateFragment
import ui.onboarding.certificate.InstallCertificateViewModel
import ui.text.parseHtml
import ui.text.withLineBreaks

class AlertInfoFragment : InstallCertificateFragment<InstallCertificateViewModel>() {
    private lateinit var binding: ButtonHeaderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding type is inferred from the field, so this layout must generate a
        // ButtonHeaderBinding or the cast fails at runtime.
        binding = DataBindingUtil.inflate(inflater, R.layout.install_certificate_a10_fragment, container, false)
        // Bindings follow the view's lifecycle, not the fragment's, because the view can be
        // destroyed and recreated while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        // This runs on every view creation, so each new view lifecycle registers the view model
        // again as an observer.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        with(binding.headerLayout) {
            iconImage.setImageResource(R.drawable.ill_device_screen)
            subtitleText.text = getString(R.string.change_permissions_subheader)
            // The header text is parsed as HTML, so markup in it is interpreted.
            titleText.text = getString(R.string.change_permissions_header).withLineBreaks(html = true).parseHtml()
        }
        binding.button.text = getString(R.string.investigate_all_requests_every_device_button_text)
        binding.button.setOnClickListener { viewModel.emitPermissionsReset() }
        // One dialog instance is created per view and reused by every footer tap.
        val alertDialog =  ConfirmDialog(requireContext())
        with(binding) {
            footerText.setOnClickListener { showSetUpLaterDialog(alertDialog) }
        }
        return binding.root
    }

}
