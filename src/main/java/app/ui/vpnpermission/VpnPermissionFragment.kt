/*
 * Onboarding screen that asks for VPN consent, binding its layout to VpnPermissionViewModel. The
 * primary button calls the view model's emitPermissionsReset, and the secondary button opens a
 * confirm dialog whose positive choice runs setUpLater and then moves to the next onboarding step.
 * Consent is requested with request code 1, and onActivityResult uses that code to trigger the
 * view model's permission check.
 */
package app.ui.vpnpermission

import app.onboarding.activatepermission.ActivatePermissionFragment
import app.onboarding.activatepermission.PermissionsParameters
import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.databinding.AbstractImageTextViewModelBinding
import dialog.ConfirmDialog
import ui.text.parseHtml
import ui.text.withLineBreaks

class VpnPermissionFragment : ActivatePermissionFragment<VpnPermissionViewModel>() {

    private lateinit var viewDataBinding: AbstractImageTextViewModelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because onCreateView returns the root and the fragment attaches
        // it itself.
        viewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.activate_vpn_permission_fragment, container, false)
        // Binding to the view lifecycle lets LiveData used in the layout update the views only
        // while this view exists.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.setViewModel(viewModel)

        // The view model receives the view's lifecycle events, which end at onDestroyView rather
        // than when the fragment is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        // The two strings are joined first and then parsed as a single HTML string.
        val serviceAgreement =
            getString(R.string.title_enable_vpn).withLineBreaks(true) + getString(R.string.title_enable_vpn_2)
        viewDataBinding.imageTextButton.binding.toolbar.titleText.text = serviceAgreement.parseHtml()
        viewDataBinding.imageTextButton.setPrimaryClickListener {
            viewModel.emitPermissionsReset()
        }

        // One dialog is created per view and reused on each secondary tap; showSetUpLaterDialog
        // configures it again every time.
        val alertDialog = ConfirmDialog(requireContext())

        viewDataBinding.imageTextButton.setSecondaryClickListener {
            showSetUpLaterDialog(alertDialog)
        }

        return viewDataBinding.root
    }

    /**
     * The override asks for VPN consent. VpnService.prepare returns an intent while the user still
     * has to approve, or null when this app is already approved.
     */
    override fun openAccessibilitySettings(parameter: PermissionsParameters) {

        val intent: Intent? = VpnService.prepare(context)
        if (intent != null) {
            // Start the activity to show the consent dialog which will require a user interaction.
            startActivityForResult(intent, 1)
        } else {
            // Already prepared.
            onActivityResult(1, Activity.RESULT_OK, null)
        }
    }

    /**
     * Request code 1 matches the one used when asking for consent. A consent that is not RESULT_OK
     * skips the check, and any other code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.checkPermissionEnabled()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Every dialog outcome is logged separately, and only the positive button changes state.
     */
    private fun showSetUpLaterDialog(alertDialog: ConfirmDialog) {

        viewModel.logButtonTap("Set up later")

        val titleText = getString(R.string.set_up_later_dialog_title)
        val descriptionText = getString(R.string.set_up_later_dialog_description)

        alertDialog.configure(
            title = titleText,
            message = descriptionText,
            positiveText = R.string.set_up_later_dialog_button_text,
            onPositiveClicked = { setUpLaterAndClose() },
            negativeText = R.string.set_up_later_dialog_cancel_button_text,
            onNegativeClicked = { viewModel.logButtonTap("Set up later dialog", "Cancel") },
            onDismissed = { viewModel.logButtonTap("Set up later dialog", "Dismiss") }
        )

        alertDialog.show()
    }

    /**
     * Records the choice and deactivates VPN setup through the view model, then leaves for the
     * next onboarding step.
     */
    private fun setUpLaterAndClose() {
        viewModel.setUpLater()
        goToNextOnBoardingStep()
    }

    companion object
}
