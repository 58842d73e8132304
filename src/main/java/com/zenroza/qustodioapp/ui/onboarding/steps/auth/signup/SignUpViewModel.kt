/*
 * Drives the sign-up form. The view binds name, email, password and the terms checkbox, then calls
 * signUp. signUp requires accepted terms and a connection, validates all three fields in one pass,
 * and only then calls the repository signUp in viewModelScope. Success posts true on signUpResult,
 * and a failure is mapped by HTTP status to a message on _errorEvents.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.auth.signup

import account.AccountRepositories
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiError
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ui.onboarding.steps.auth.AuthViewModel
import event.Event
import kotlinx.coroutines.launch
import app.coroutines.Result

class SignUpViewModel(
    private val accountRepositories: AccountRepositories
) : AuthViewModel(accountRepositories.authenticationRepository()) {

    private val _name = MutableLiveData<String>()
    val name: MutableLiveData<String> = _name

    private val _email = MutableLiveData<String>()
    val email: MutableLiveData<String> = _email

    private val _password = MutableLiveData<String>()
    val password: MutableLiveData<String> = _password

    private val _nameError = MutableLiveData<Event<Int>>()
    val nameError: LiveData<Event<Int>> = _nameError

    private val _emailError = MutableLiveData<Event<Int>>()
    val emailError: LiveData<Event<Int>> = _emailError

    private val _passwordError = MutableLiveData<Event<Int>>()
    val passwordError: LiveData<Event<Int>> = _passwordError

    private val _termsAccepted = MutableLiveData<Boolean>()
    val termsAccepted: MutableLiveData<Boolean> = _termsAccepted

    private val _signUpResult = MutableLiveData<Event<Boolean>>()
    val signUpResult: LiveData<Event<Boolean>> = _signUpResult

    /**
     * This is true only when the checkbox value is exactly true, so null counts as not accepted.
     */
    private val isTermsAccepted: Boolean
        get() = _termsAccepted.value == true

    /**
     * Returns false and posts to _nameError for a blank name or one longer than NAME_MAX_LENGTH,
     * such as a 41-character name. A valid name posts nothing.
     */
    private fun validateName(name: String): Boolean {
        var isNameFieldValid = true
        when {
            name.isBlank() -> {
                isNameFieldValid = false
                _nameError.value = Event(R.string.error_field_required)
            }
            name.length > NAME_MAX_LENGTH -> {
                isNameFieldValid = false
                _nameError.value = Event(R.string.error_name_too_long)
            }
        }
        return isNameFieldValid
    }

    /**
     * Only the first failing check is posted, in this order: blank, longer than EMAIL_MAX_LENGTH,
     * then no match for Patterns.EMAIL_ADDRESS.
     */
    private fun validateEmail(email: String): Boolean {
        var isEmailFieldValid = true
        when {
            email.isBlank() -> {
                isEmailFieldValid = false
                _emailError.value = Event(R.string.error_field_required)
            }
            email.length > EMAIL_MAX_LENGTH -> {
                isEmailFieldValid = false
                _emailError.value = Event(R.string.error_name_too_long)
            }
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                isEmailFieldValid = false
                _emailError.value = Event(R.string.enter_valid_email)
            }
        }
        return isEmailFieldValid
    }

    private fun validatePassword(password: String): Boolean {
        var isPasswordFieldValid = true
        when {
            password.isBlank() -> {
                isPasswordFieldValid = false
                _passwordError.value = Event(R.string.error_field_required)
            }
            // Length is measured after trimming, so "  abc12  " has 9 characters but counts as 5
            // and fails the minimum of 6. The value sent on sign-up still keeps the spaces.
            password.trim().length < PASSWORD_MIN_LENGTH -> {
                isPasswordFieldValid = false
                _passwordError.value = Event(R.string.error_password_minimum_length)
            }
        }
        return isPasswordFieldValid
    }

    /**
     * Each validator is called into its own variable, so all three fields get their errors in one
     * pass. Chaining the calls with && would stop at the first invalid field.
     */
    private fun validateForm(name: String, email: String, password: String): Boolean {
        val isNameFieldValid = validateName(name)
        val isEmailFieldValid = validateEmail(email)
        val isPasswordFieldValid = validatePassword(password)
        return isNameFieldValid && isEmailFieldValid && isPasswordFieldValid
    }

    /**
     * A 409 status maps to the email-already-exists message. Any other status, or a null error,
     * falls back to try-again.
     */
    private fun showSignUpError(error: ApiError?) {
        val errorId = error?.let {
            when (it.statusCode()) {
                409 -> {
                    R.string.error_email_already_exists
                }
                else -> {
                    R.string.error_try_again
                }
            }
        } ?: R.string.error_try_again

        _errorEvents.value = Event(errorId)
    }

    fun signUp() {
        // Terms are checked before connectivity, so an unchecked box is reported even when
        // offline.
        if (!isTermsAccepted) {
            _errorEvents.value = Event(R.string.signup_must_accept_terms_privacy_policy)
            return
        }

        if (!isServiceConnected()) {
            showNoInternetError()
            return
        }

        // Name and email are trimmed before validation and sending. A null field becomes empty and
        // fails as required.
        val nameValue = name.value?.trim() ?: ""
        val emailValue = email.value?.trim() ?: ""
        val passwordValue = password.value ?: ""

        if (validateForm(nameValue, emailValue, passwordValue)) {
            viewModelScope.launch {
                // As in login, the repositories are reset first and _flagState is true only around
                // the call.
                _flagState.value = true
                accountRepositories.reset()
                val result =
                    repository.signUp(nameValue, emailValue, passwordValue)
                _flagState.value = false
                when (result) {
                    is Result.Success<*> -> {
                        _signUpResult.value = Event(true)
                    }
                    is Result.Failure<*> -> {
                        // An exception that is not an ApiError becomes null here and yields the
                        // try-again message.
                        showSignUpError(result.exception as? ApiError)
                    }
                }
            }
        }
    }

    companion object {
        private const val NAME_MAX_LENGTH = 40
        private const val EMAIL_MAX_LENGTH = 235
        private const val PASSWORD_MIN_LENGTH = 6
    }

    init {
        // The checkbox starts unchecked, so signUp is refused until the view sets termsAccepted to
        // true.
        _termsAccepted.value = false
    }
}
