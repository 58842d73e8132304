/*
 * Shows the start of the permission setup steps: a title that includes the app name, a description
 * built from two string resources, and one primary button that moves to the next onboarding step.
 * The layout is inflated with data binding, the view model observes the view lifecycle, and the
 * texts and click listener are set before the root view is returned.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R
import app.databinding.ImageTextButtonBinding2
import app.onboarding.activatepermission.ActivatePermissionBaseFragment
import ui.text.parseHtml
import ui.text.withLineBreaks
import javax.inject.Inject

class StartActivatePermissionsFragment : ActivatePermissionBaseFragment(true) {

    @Inject
    lateinit var viewModel: StartActivatePermissionsViewModel
    private lateinit var binding: ImageTextButtonBinding2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.start_activate_permissions_fragment,
            container,
            false
        )
        viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // The view model is added before setupTexts reads its accountSetupValue.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        setupTexts()
        setupClickListener()
        return binding.root
    }

    private fun setupClickListener() {
        binding.buttonLayout.setPrimaryClickListener {
            // The next step is chosen by the base fragment, not by this screen.
            goToNextOnBoardingStep()
        }
    }

    private fun setupTexts() {
        binding.buttonLayout.setTextTitle(
            getString(
                R.string.start_activate_features_title,
                getString(R.string.app_name)
            )
        )
        // The first description is formatted with the view model's accountSetupValue and passed
        // through withLineBreaks, then the second description is appended so that both are parsed
        // as HTML together.
        val formattedDetailText1 = getString(
            R.string.start_activate_features_description,
            viewModel.accountSetupValue
        ).withLineBreaks(true) + getString(R.string.start_activate_features_description_2)

        binding.buttonLayout.setTextDescription(formattedDetailText1.parseHtml())
    }
}
