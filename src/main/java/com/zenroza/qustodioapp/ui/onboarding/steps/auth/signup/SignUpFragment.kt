/*
 * Runs the sign-up form: it inflates a data-bound layout backed by the injected FormViewModel,
 * sends submit taps to the view model and reacts to its LiveData streams. A success event
 * navigates to verification or to the permissions flow. Error events set field errors or show a
 * snackbar, and the loading flag toggles the host activity's content. All helpers read the
 * binding, so onCreateView must assign it before observers or setup code run.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.auth.signup

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.BaseActivity
import app.databinding.FormScreenBinding
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import auth.signup.FormViewModel
import extensions.customize
import ui.text.LinkVariable
import ui.text.linkifyVariables
import javax.inject.Inject

class SignUpFragment : BaseNavigationFragment() {
    /**
     * Read in onCreateView for binding and lifecycle wiring, so it must be set before the view is
     * created or the lateinit access throws.
     */
    @Inject
    lateinit var viewModel: FormViewModel

    /**
     * Assigned only in onCreateView; every other method reads it, including observer callbacks.
     */
    private lateinit var binding: FormScreenBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.signup_fragment, container, false)

        binding.setViewModel(viewModel)
        // Ties bound LiveData updates to the view's lifecycle rather than the fragment's, so they
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        // Observers are registered before the UI setup, all scoped to viewLifecycleOwner so a
        // recreated view does not get duplicate callbacks.
        observeViewModel()
        setupSignUpButton()
        setupUi()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        (activity as BaseActivity).resetService()

        // Reapplied on every resume, after the host activity's resetService call, not just once at
        // view creation.
        setupPasswordSaving()
    }

    private fun setupPasswordSaving() {
        // Password saving dialogs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // setIsCredential is only available from API 34, hence the version guard around this
            // whole block.
            binding.root.setIsCredential(true)

            with(binding) {
                emailInput.setupAvoidPasswordSavingDialogs()
                nameInput.setupAvoidPasswordSavingDialogs()
                passwordInput.setupAvoidPasswordSavingDialogs()
            }
        }
    }

    private fun setupSignUpButton() {
        binding.submitButton.setOnClickListener {
            onSignUpClick(it)
        }
    }

    private fun onSignUpClick(it: View?) {
        viewModel.signUp()
    }

    private fun setupUi() {
        // Updates the error text to include the app name
        binding.errorText.text = getString(R.string.registration_previous_registration_body, getString(R.string.app_name))

        setupLegalAgreement()
        setupLoginLink()
        setupHintText()
    }

    private fun observeViewModel() {
        viewModel.signUpSuccess.observe(viewLifecycleOwner, EventObserver(::onSignUpResult))
        viewModel.messageEvents.observe(viewLifecycleOwner, EventObserver(::onErrorMessage))
        viewModel.nameError.observe(viewLifecycleOwner, EventObserver(::onNameError))
        viewModel.emailError.observe(viewLifecycleOwner, EventObserver(::onEmailError))
        viewModel.passwordError.observe(viewLifecycleOwner, EventObserver(::onErrorResource))

        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
    }

    private fun onSignUpResult(success: Boolean) {
        // A false result does nothing here; only success leads to navigation.
        if (success) {
            // Sign up was successful
            if (viewModel.requiresVerification()) {
                findNavController(this).navigate(R.id.action_to_sign_up_verification)
            } else {
                findNavController(this).navigate(R.id.action_to_permissions_flow)
            }
        }
    }

    private fun onErrorMessage(messageError: Int) {
        showSnackbar(messageError)
    }

    private fun onNameError(messageError: Int) {
        binding.nameInput.setError(getString(messageError))
    }

    private fun onEmailError(messageError: Int) {
        binding.emailInput.setError(getString(messageError))
    }

    /**
     * The first value is a string resource and the second an optional format argument; for
     * example, a pair of (res, 8) formats res with 8.
     */
    private fun onErrorResource(errorResourcePair: Pair<Int, Int?>) {
        val primaryError = errorResourcePair.first
        val secondaryError = errorResourcePair.second

        binding.passwordInput.setError(getString(primaryError, secondaryError))
    }

    /**
     * Content is disabled while loading is true and enabled again when it turns false.
     */
    private fun onLoadingChanged(loading: Boolean) {
        (activity as BaseActivity).setContentEnabled(!loading)
    }

    private fun setupLegalAgreement() {
        val termsOfService = getString(R.string.settings_terms_of_service)
        val privacyPolicy = getString(R.string.settings_privacy_policy)
        val legalText = getString(
            R.string.registration_agree_body,
            termsOfService,
            privacyPolicy
        )

        // Each LinkVariable makes its matching substring of legalText tappable and routes the tap
        // to its own navigation handler.
        binding.legalAgreementTextButton.linkifyVariables(
            requireContext(),
            legalText,
            LinkVariable(termsOfService, this::onTermsClick),
            LinkVariable(privacyPolicy, this::onPrivacyClick)
        )
    }

    private fun setupLoginLink() {
        val loginText = getString(R.string.action_login)
        val linkText =
            getString(R.string.registration_existing_account_body, loginText)

        // The login link is given no handler, so the tap is handled by the whole view's click
        // listener below.
        binding.loginText.linkifyVariables(
            requireContext(),
            linkText,
            LinkVariable(loginText)
        )

        binding.loginText.setOnClickListener {
            onLoginClick(it)
        }
    }

    private fun onLoginClick(it: View) {
        findNavController(this).navigate(R.id.action_to_login)
    }

    private fun onTermsClick() {
        findNavController(this).navigate(R.id.action_to_terms_conditions)
    }

    private fun onPrivacyClick() {
        findNavController(this).navigate(R.id.action_to_privacy_policy)
    }

    private fun setupHintText() {
        // The number 8 is passed as the format argument of the password requirements hint.
        binding.passwordInput.setHintText(
            getString(
                R.string.password_requirements_hint,
                8
            )
        )
    }

    private fun showSnackbar(messageError: Int) {
        val snackbar = Snackbar.make(
            binding.root,
            getString(messageError),
            Snackbar.LENGTH_LONG
        )
        // customize is applied to the snackbar before show, so the styling is in place when it
        // appears.
        snackbar.customize(resources).show()
    }
}
