/*
 * Drives the login form. The view binds email and password, calls logIn and observes the error and
 * success LiveData. logIn checks connectivity and the fields synchronously, then runs the
 * repository login in viewModelScope and maps the LoginResult to a success event or an error
 * event.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.auth.login

import account.AccountRepositories
import account.LoginResult
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import browser.UrlOpener
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.steps.auth.AuthViewModel
import event.Event
import kotlinx.coroutines.launch
import qinit.QInitLoader

class LoginViewModel(
    private val accountRepositories: AccountRepositories,
    private val qInitLoader: QInitLoader,
    private val urlOpener: UrlOpener
) : AuthViewModel(accountRepositories.authenticationRepository()) {

    private val _email = MutableLiveData<String>()
    /**
     * This is exposed as MutableLiveData so the view can write typed text back, and logIn reads it
     * at call time.
     */
    val email: MutableLiveData<String> = _email

    private val _emailError = MutableLiveData<Event<Int>>()
    val emailError: LiveData<Event<Int>> = _emailError

    private val _password = MutableLiveData<String>()
    val password: MutableLiveData<String> = _password

    private val _passwordError = MutableLiveData<Event<Int>>()
    val passwordError: LiveData<Event<Int>> = _passwordError

    private val _loginSucceeded = MutableLiveData<Event<Boolean>>()
    val loginSucceeded: LiveData<Event<Boolean>> = _loginSucceeded

    /**
     * Each failing check posts one error and returns before any request is made.
     */
    fun logIn() {
        if (!isServiceConnected()) {
            showNoInternetError()
            return
        }

        // The email is trimmed but the password is kept as typed. A null field becomes an empty
        // string and then fails the blank check.
        val emailValue = _email.value?.trim() ?: ""
        val passwordValue = _password.value ?: ""

        if (emailValue.isBlank()) {
            _emailError.value = Event(R.string.error_field_required)
            return
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
            _emailError.value = Event(R.string.enter_valid_email)
            return
        }

        if (passwordValue.isBlank()) {
            _passwordError.value = Event(R.string.error_field_required)
            return
        }

        // _flagState is true only while the login call runs and is cleared before the result is
        // handled. The repositories are reset before the new login starts.
        viewModelScope.launch {
            _flagState.value = true
            accountRepositories.reset()
            val loginResult =
                repository.login(emailValue, passwordValue)
            _flagState.value = false

            when (loginResult) {
                LoginResult.VALID_CREDENTIALS -> {
                    _loginSucceeded.value = Event(true)
                }

                LoginResult.INVALID_CREDENTIALS -> {
                    _errorEvents.value = Event(R.string.error_login)
                }

                LoginResult.NETWORK_UNAVAILABLE -> {
                    showNoInternetError()
                }

                else -> {
                    _errorEvents.value = Event(R.string.error_try_again)
                }
            }
        }
    }

    fun openPasswordRecovery() {
        val useCustomTabs = true
        urlOpener.open(qInitLoader.qInit().passwordRecoveryUrl(), useCustomTabs)
    }
}
