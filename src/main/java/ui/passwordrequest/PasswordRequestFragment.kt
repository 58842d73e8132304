/*
 * Drives a password confirmation screen hosted by SettingsPasswordRequestActivity. onCreateView
 * binds the injected view model, shows the description, subscribes to its error and account-status
 * events and wires the confirm button, which asks the view model to check credentials. A valid
 * result unlocks when requested, schedules the next service check, shows a toast and finishes the
 * activity. Other results show a snackbar, and field errors appear on the two input layouts.
 */
package ui.passwordrequest

import accountauth.AccountStatus
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.databinding.PasswordRequestBinding
import app.inject2.BaseNavigationFragment
import app.inject2.EventObserver
import extensions.customize
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.passwordrequest.blocker.SettingsPasswordRequestActivity
import javax.inject.Inject

/**
 * A fragment representing the password request screen.
 *
 * @property viewDataBinding The data binding object for the layout.
 */
class PasswordRequestFragment : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView; any helper that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewDataBinding: PasswordRequestBinding

    /**
     * The view model associated with this fragment.
     */
    @Inject
    lateinit var viewModel: PasswordRequestViewModel

    private fun verifyBlockerPassword() {
        // Requires the host to be SettingsPasswordRequestActivity; its unlockRequested flag
        // decides whether the external screen is unlocked.
        with (activity as SettingsPasswordRequestActivity) {
            if (unlockRequested) {
                externalScreenNavigation.unlock()
            }
        }
    }

    private fun onCredentialsValid() {
        // Unlock and service scheduling run before the activity is finished.
        verifyBlockerPassword()
        viewModel.stopService()
        Toast.makeText(context, getString(R.string.password_reset_success), Toast.LENGTH_SHORT).show()
        activity?.finish()
    }

    private fun showSnackbar(message: Int) {
        Snackbar.make(viewDataBinding.snackbarContainer, getString(message), Snackbar.LENGTH_LONG)
            .customize(resources)
            .show()
    }

    private fun disablePasswordSaving() {
        // Only on API 34 and later is the root marked as a credential and
        // setupAvoidPasswordSavingDialogs applied to both input layouts; earlier versions do
        // nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            viewDataBinding.root.setIsCredential(true)
            viewDataBinding.passwordInputLayout.setupAvoidPasswordSavingDialogs()
            viewDataBinding.confirmationInputLayout.setupAvoidPasswordSavingDialogs()
        }
    }

    private fun setupConfirmButton() {
        viewDataBinding.confirmButton.setOnClickListener(::onConfirmClick)
    }

    private fun onConfirmClick(view: View) {
        viewModel.checkCredentials()
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.passwordError.observe(viewLifecycleOwner, EventObserver { showPasswordFieldError(it) })
        viewModel.confirmationError.observe(viewLifecycleOwner, EventObserver { showConfirmFieldError(it) })
        viewModel.accountStatus.observe(viewLifecycleOwner, EventObserver { handleLoginResult(it) })
    }

    private fun showPasswordFieldError(errorMessage: Int) {
        viewDataBinding.passwordInputLayout.setError(getString(errorMessage))
    }

    private fun showConfirmFieldError(errorMessage: Int) {
        viewDataBinding.confirmationInputLayout.setError(getString(errorMessage))
    }

    private fun handleLoginResult(loginResult: AccountStatus) {
        // Three known failures map to specific messages; any other status falls through to the
        // generic unexpected-error snackbar.
        when (loginResult) {
            AccountStatus.VALID_CREDENTIALS -> onCredentialsValid()
            AccountStatus.NETWORK_UNAVAILABLE -> showSnackbar(R.string.login_no_internet)
            AccountStatus.INVALID_CREDENTIALS -> showSnackbar(R.string.current_password_invalid)
            AccountStatus.INVALID_USER -> showSnackbar(R.string.current_account_invalid_error)
            else -> showSnackbar(R.string.login_unexpected_error)
        }
    }

    private fun showDescription() {
        // The product short name is substituted into the description format string.
        viewDataBinding.descriptionText.text = getString(R.string.request_password_description, getString(R.string.zenroza_product_short_name))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<PasswordRequestBinding>(inflater, R.layout.settings_password_request_fragment, container, false)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Stored before the calls below, since each of them reads viewDataBinding.
        this.viewDataBinding = binding
        showDescription()
        observeViewModel()
        setupConfirmButton()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Repeated on each onStart rather than done once in onCreateView.
        disablePasswordSaving()
    }
}
