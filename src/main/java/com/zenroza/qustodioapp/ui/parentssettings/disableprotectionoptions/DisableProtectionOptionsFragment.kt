/*
 * Shows the options for turning off protection: three cards and an action button, each wired in
 * setupClickListeners. The second card opens a confirm dialog. Its positive callback shows the
 * container view and asks the view model to remove. When removal reports back, the home screen
 * opens and the hosting activity finishes. The view model observes the view's lifecycle, not the
 * fragment's.
 */
package com.zenroza.qustodioapp.ui.parentssettings.disableprotectionoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.inject2.BaseNavigationFragment
import com.zenroza.qustodioapp.R
import app.databinding.AbstractCardsBinding
import dialog.ConfirmDialog
import javax.inject.Inject
import androidx.navigation.fragment.findNavController

class DisableProtectionOptionsFragment : BaseNavigationFragment() {

    private lateinit var binding: AbstractCardsBinding

    /**
     * Created again in each onCreateView. The safe calls in showConfirmationDialog mean that a
     * null dialog shows nothing.
     */
    private var dialog: ConfirmDialog? = null

    @Inject
    lateinit var viewModel: DisableProtectionOptionsViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<AbstractCardsBinding>(inflater, R.layout.disable_protection_options_fragment, container, false).apply { lifecycleOwner = viewLifecycleOwner }
        // Tied to the view lifecycle, so the observer follows each recreation of the view.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        dialog = ConfirmDialog(requireContext())
        setButtonStyle()
        setupClickListeners()
        setDescriptionText()
        return binding.root
    }

    private fun showConfirmationDialog() {
        val appName = getString(R.string.appName)
        // The dialog is configured again on every open, so its texts and callbacks are always set
        // before show.
        dialog?.let {
            it.configure(
                    getString(R.string.parental_settings_disableprotection_dialog_title, appName),
                    getString(R.string.parental_settings_disableprotection_dialog_confirm, appName),
                    onPositiveClicked = { confirmDisable() }, onNegativeClicked = { onCancelDisable() }
            )
        }

        dialog?.show()
    }

    private fun confirmDisable() {

        disableProtection()
    }

    private fun onCancelDisable() {
        // nothing to do
    }

    private fun disableProtection() {
        // Made visible before removal starts; nothing here hides it again.
        binding.container.visibility = View.VISIBLE

        // Home navigation and finishing happen only when remove invokes this callback.
        viewModel.remove { onProtectionDisabled() }
    }

    private fun onProtectionDisabled() {
        externalScreenNavigation.openHomeScreen()

        // The activity is null when the fragment is detached; then only the home screen is opened.
        activity?.finish()
    }

    private fun setupClickListeners() {

        binding.firstCard.setOnClickListener {
            findNavController().navigate(R.id.action_toPat)
        }

        // Pops back right after asking to disable, without waiting for any result.
        binding.thirdCard.setOnClickListener {
            viewModel.disableProtectionNow()
            findNavController().navigateUp()
        }

        binding.secondCard.setOnClickListener {
            showConfirmationDialog()
        }

        binding.actionButton.setOnClickListener {
            externalScreenNavigation.openHomeScreen()
        }


    }


    private fun setDescriptionText() {
        val appName = getString(R.string.appName)
        binding.titleView.text = getString(R.string.parental_settings_disableprotection_options_feature3, appName)
    }

    private fun setButtonStyle() {
        val appName = getString(R.string.appName)
        binding.secondCard.setText(getString(R.string.parental_settings_button_disableprotection, appName))
        // Takes a color resource id, not a resolved color.
        binding.secondCard.setColorText(R.color.hintTextColor)
    }
}
