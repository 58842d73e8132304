/*
 * Drives a login screen: the view writes the email and password into LiveData, and logIn checks
 * connectivity and input, then clears the current account and calls login through the base class
 * repository inside viewModelScope. Each outcome is published as a SingleUseHolder, either on this
 * class's field error and success streams or on the inherited messageEvents, while the inherited
 * loading flag brackets the request.
 */
package login

import accountauth.AccountRepository
import accountauth.AccountStatus
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AccountAuthenticationBase
import app.browser.BrowserLauncher
import app.inject2.SingleUseHolder
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.qinit.QInitLoader
import kotlinx.coroutines.launch

class LoginViewModel(
    private val accountRepositories: AccountRepository,
    private val qInitLoader: QInitLoader,
    private val urlOpener: BrowserLauncher
) : AccountAuthenticationBase(accountRepositories.authRepository) {

    private val email = MutableLiveData<String>()
    private val password = MutableLiveData<String>()

    private val emailError = MutableLiveData<SingleUseHolder<Int>>()
    private val passwordError = MutableLiveData<SingleUseHolder<Int>>()

    private val loginSuccess = MutableLiveData<SingleUseHolder<Boolean>>()

    fun logIn() {
        // Connectivity is checked before any input validation, so an offline attempt shows only
        // the generic error.
        if (!isNetworkAvailable()) {
            postGenericError()
        } else {
            // Null values become empty strings, so the blank checks below also cover fields the
            // view never set.
            val enteredEmailAddress = email.value?.trim()?.toString() ?: ""
            val enteredPassword = password.value ?: ""

            // Only the first failing check is reported: with an empty email and an empty password,
            // just the email error is posted.
            when {
                enteredEmailAddress.isBlank() -> emailError.value = SingleUseHolder(R.string.common__error_empty_fields)
                !Patterns.EMAIL_ADDRESS.matcher(enteredEmailAddress).matches() -> emailError.value = SingleUseHolder(R.string.signup__error_invalid_email_address)
                enteredPassword.isBlank() -> passwordError.value = SingleUseHolder(R.string.common__error_empty_fields)
                else -> {
                    viewModelScope.launch {
                        // Show loading dialog
                        loading.value = true

                        // The current account is cleared before every login request, even if that
                        // request then fails.
                        accountRepositories.logout()

                        // Perform login
                        when (getRepository().login(enteredEmailAddress, enteredPassword).also {
                            // Hide loading
                            loading.value = false
                        }) {
                            // The also block runs for every returned status, so loading is reset
                            // before any result is posted; statuses other than the three named
                            // ones show the authorization error.
                            AccountStatus.VALID_CREDENTIALS -> loginSuccess.value = SingleUseHolder(true)
                            AccountStatus.INVALID_CREDENTIALS -> messageEvents.value = SingleUseHolder(R.string.login__incorrect_credentials)
                            AccountStatus.NETWORK_UNAVAILABLE -> postGenericError()
                            else -> messageEvents.value = SingleUseHolder(R.string.common__authorization_error)
                        }
                    }
                }
            }
        }
    }

    fun openSupportPage() {
        qInitLoader.ssoConfig.parentsAppLink.let{ link ->
            urlOpener.openInBrowser(link, true)
        }
    }

    fun getEmail(): MutableLiveData<String> = email

    fun getPassword(): MutableLiveData<String> = password

    fun getEmailError(): LiveData<SingleUseHolder<Int>> = emailError

    fun getPasswordError(): LiveData<SingleUseHolder<Int>> = passwordError

    fun getLoginSuccess(): LiveData<SingleUseHolder<Boolean>> = loginSuccess
}
