/*
 * Shows the certificate installation screen: it inflates the layout, fills the header and bullet
 * list with text from the view model, and wires the button and title clicks. The view model
 * supplies every instruction string, so the device- and version-specific wording is decided there.
 */
package app.onboarding.certificate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.zenroza.qustodioapp.R
import app.databinding.NumericScrollBinding
import kotlinx.coroutines.launch
import dialog.ConfirmDialog
import ui.onboarding.certificate.InstallCertificateFragment as BaseInstallCertificateFragment
import ui.text.parseHtml

class InstallCertificateFragment : BaseInstallCertificateFragment<InstallCertificateViewModel>() {

    private lateinit var binding: NumericScrollBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.install_certificate_generic_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again on the next onCreateView.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        val headerBinding = binding.includedBinding

        headerBinding.iconImage.setImageResource(R.drawable.ic_body_lock)
        headerBinding.subtitleText.setText(getString(R.string.setup_app_certificate_to_view_web_activity_intruction))
        headerBinding.titleText.setText(getString(R.string.setup_app_certificate_to_view_web_activity_headline))

        val numericBullet = binding.numericBullet
        // Bullets appear in call order: instructions, the step-two text, the step-one text, then
        // the footnote only when the view model returns one.
        numericBullet.addBulletItem(viewModel.getInstructionsText().parseHtml())
        numericBullet.addBulletItem(viewModel.getStepTwoText().parseHtml())
        numericBullet.addBulletItem(viewModel.getStepOneText().parseHtml())
        viewModel.getFootnoteText()?.let { numericBullet.addBulletItem(it.parseHtml()) }
        binding.button.setText(viewModel.getNextButtonText())
        binding.button.setOnClickListener(::onContinueClicked)
        // One dialog is built per view and reused for every title click.
        val alertDialog = ConfirmDialog(requireContext())
        binding.titleText.setOnClickListener { onOpenInstallerClicked(alertDialog, it) }
        // Runs once per onCreateView on the fragment scope; the view model moves the work to its
        // IO dispatcher.
        lifecycleScope.launch { viewModel.reportSimpleInstallationSupported() }
        return binding.root
    }

    private fun onContinueClicked(v: View) {
        viewModel.emitPermissionsReset()
    }

    private fun onOpenInstallerClicked(alertDialog: ConfirmDialog, view: View) {
        showSetUpLaterDialog(alertDialog)
    }
}
