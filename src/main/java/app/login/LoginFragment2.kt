/*
 * Shows the login screen for a LoginViewModel that the caller must assign before the view is
 * created. It passes taps on to the view model and reacts to the events the view model sends back.
 * onCreateView inflates the layout through data binding, fills the fixed texts, shows the section
 * for the current status, wires the buttons and registers observers tied to the view lifecycle.
 * The observers show field errors, disable the host activity's content while loading and switch
 * the visible section when the status changes. A login result either opens parents settings or
 * shows a snackbar. On API 34 and later, onStart also marks the views as holding credentials.
 */
package app.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accountauth.AccountStatus
import androidx.databinding.DataBindingUtil
import app.inject2.BaseErrorFragment
import app.inject2.EventObserver
import extensions.customize
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.model.ZenrozaStatus.eZenrozaStatus
import com.zenroza.qustodioapp.ui.BaseActivity
import com.zenroza.qustodioapp.ui.parentssettings.ParentsSettingsActivity
import app.databinding.AbstractTextInputBinding

/**
 * Inflates the login fragment and observe viewmodel events.
 *
 */
class LoginFragment2 : BaseErrorFragment() {
    /**
     * This must be set before onCreateView runs, because the binding and bindTexts read it there
     * and reading an unset lateinit property throws.
     */
    lateinit var viewModel: LoginViewModel
    private lateinit var binding: AbstractTextInputBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the root is returned to the framework, which attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.password_request_fragment, container, false)

        binding.viewModel = viewModel
        // This lets the data-bound expressions observe LiveData only while the view lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner

        // bindTexts runs before the observers are registered, so the first visible section comes
        // from currentStatus() and later changes come through statusEvent.
        bindTexts()
        setupClickListeners()
        observeViewModel()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only once after creation, so the flags are applied again
        // each time the fragment comes back to the foreground.
        avoidPasswordSavingDialogs()
    }

    private fun openParentsSettings() {
        activity?.startActivity(
            Intent(requireContext(), ParentsSettingsActivity::class.java),
        )
    }

    private fun avoidPasswordSavingDialogs() {
        // View.setIsCredential only exists from API 34, so older devices skip every step here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            binding.root.setIsCredential(true)
            binding.emailInput.setupAvoidPasswordSavingDialogs()
            binding.passwordInput.setupAvoidPasswordSavingDialogs()
        }
    }

    private fun setupClickListeners() {
        binding.includeBody.button.setOnClickListener {
            viewModel.startProtection()
        }

        binding.emailError.setOnClickListener {
            viewModel.openSupportPage()
        }

        binding.submitButton.setOnClickListener {
            viewModel.login()
        }
    }

    private fun observeViewModel() {
        viewModel.statusEvent().observe(viewLifecycleOwner, EventObserver(::updateStatusViews))

        viewModel.emailErrorEvent().observe(
            viewLifecycleOwner,
            EventObserver { messageId ->
                binding.emailInput.setError(
                    getString(messageId),
                )
            },
        )

        viewModel.passwordErrorEvent().observe(
            viewLifecycleOwner,
            EventObserver {
                binding.passwordInput.setError(
                    getString(it),
                )
            },
        )

        // The hosting activity must be a BaseActivity for this cast. A loading value of true
        // disables its content and false enables it again.
        viewModel.isLoading().observe(viewLifecycleOwner) {
            (activity as BaseActivity).setContentEnabled(!it)
        }
        viewModel.loginResultEvent().observe(
            viewLifecycleOwner,
            EventObserver { validationResult ->
                when (validationResult) {
                    // Only valid credentials lead to navigation. Every other result shows a
                    // snackbar, and any status not listed here falls back to the generic
                    // failed-login text.
                    AccountStatus.VALID_CREDENTIALS -> {
                        openParentsSettings()
                    }

                    AccountStatus.NETWORK_UNAVAILABLE -> {
                        showSnackbar(R.string.qns_no_internet_connection)
                    }

                    AccountStatus.INVALID_CREDENTIALS -> {
                        showSnackbar(R.string.qns_invalid_credentials)
                    }

                    AccountStatus.INVALID_USER -> {
                        showSnackbar(R.string.qns_invalid_user)
                    }

                    else -> {
                        showSnackbar(R.string.qns_failed_login)
                    }
                }
            },
        )
    }

    /**
     * Exactly one of the four included sections is left visible. ENABLED shows the top section,
     * DELEGATED the header, ENABLED_NOINTERNET_CONNECTION the footer, and any other status the
     * body with its start-protection button.
     */
    private fun updateStatusViews(status: eZenrozaStatus) {
        when (status) {
            eZenrozaStatus.ENABLED -> {
                binding.includeBody.root.visibility = View.GONE
                binding.includeFooter.root.visibility = View.GONE
                binding.includeTop.root.visibility = View.VISIBLE
                binding.includeHeader.root.visibility = View.GONE
            }

            eZenrozaStatus.DELEGATED -> {
                binding.includeBody.root.visibility = View.GONE
                binding.includeTop.root.visibility = View.GONE
                binding.includeHeader.root.visibility = View.VISIBLE
                binding.includeFooter.root.visibility = View.GONE
            }

            eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION -> {
                binding.includeBody.root.visibility = View.GONE
                binding.includeTop.root.visibility = View.GONE
                binding.includeFooter.root.visibility = View.VISIBLE
                binding.includeHeader.root.visibility = View.GONE
            }

            else -> {
                binding.includeFooter.root.visibility = View.GONE
                binding.includeTop.root.visibility = View.GONE
                binding.includeBody.root.visibility = View.VISIBLE
                binding.includeHeader.root.visibility = View.GONE
            }
        }
    }

    private fun bindTexts() {
        val productName = getString(R.string.product_name_long)
        binding.includeBody.label.text = getString(R.string.qns_status_disabled_message, productName)
        binding.includeTop.titleText.text = getString(R.string.qns_status_enabled_message, productName)
        binding.includeTop.subtitleText.text = getString(R.string.start_supervising_message, productName)
        binding.includeHeader.titleText.text = getString(R.string.qns_delegated_body)
        // The view model is asked for the delegation error only here, during view creation, so
        // this label does not change while the view exists.
        binding.includeHeader.actionButton.text = resolveErrorMessage(viewModel.delegationError())
        binding.includeFooter.label.text = getString(R.string.qns_status_no_internet_message, productName)
        binding.statusText.text = getString(R.string.qns_status_start_helper_message, productName)
        // Support link visibility is decided once, when the view is inflated.
        binding.emailError.visibility = if (viewModel.isSupportLinkHidden()) View.GONE else View.VISIBLE

        updateStatusViews(viewModel.currentStatus())
    }

    private fun showSnackbar(stringId: Int) {
        // The snackbar is anchored to the scroll view and goes through customize with the
        // fragment's resources before it is shown.
        val snackbar = Snackbar.make(binding.scrollView, getString(stringId), Snackbar.LENGTH_LONG)
        snackbar.customize(resources).show()
    }
}
