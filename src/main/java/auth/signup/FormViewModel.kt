/*
 * Backs a sign-up form. Two-way LiveData holds the name, email and password. signUp checks terms
 * acceptance and the network first, then validates every field and posts a one-shot error resource
 * for each invalid one. When the form is valid, it logs out through the account repository and
 * signs up through the auth repository in viewModelScope. It then reports success or a mapped
 * error message. Event LiveData wraps values in SingleUseHolder so that each event is handled
 * once.
 */
package auth.signup

import accountauth.AccountRepository
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.R
import app.account.data.SignUpError
import app.auth.AccountAuthenticationBase
import app.coroutines.Result
import app.inject2.SingleUseHolder
import kotlinx.coroutines.launch

class FormViewModel(accountRepositories: AccountRepository) :
    AccountAuthenticationBase(accountRepositories.authRepository) {

    private val repositories = accountRepositories

    val name = MutableLiveData<String?>()
    val email = MutableLiveData<String?>()
    val password = MutableLiveData<String?>()
    private val _nameError = MutableLiveData<SingleUseHolder<Int>>()
    val nameError: LiveData<SingleUseHolder<Int>> get() = _nameError
    private val _emailError = MutableLiveData<SingleUseHolder<Int>>()
    val emailError: LiveData<SingleUseHolder<Int>> get() = _emailError
    private val _passwordError = MutableLiveData<SingleUseHolder<Pair<Int, Int?>>>()
    val passwordError: LiveData<SingleUseHolder<Pair<Int, Int?>>> get() = _passwordError
    /**
     * isTermsAccepted reads this as the terms-and-privacy acceptance flag. init sets it to false,
     * so an untouched form counts as not accepted.
     */
    val loading2 = MutableLiveData<Boolean>()
    private val _signUpSuccess = MutableLiveData<SingleUseHolder<Boolean>>()
    val signUpSuccess: LiveData<SingleUseHolder<Boolean>> get() = _signUpSuccess

    init {
        loading2.value = false
    }

    private fun isTermsAccepted() = loading2.value ?: false

    /**
     * Checks blank, then length, then pattern, and posts only the first failing error. For
     * example, a 236-character address gets the size error and is never matched against the
     * pattern.
     */
    private fun validateEmail(input: String): Boolean {
        if (input.isBlank()) {
            _emailError.value = SingleUseHolder(R.string.account_auth_empty_field_error)
        } else if (input.length > EMAIL_MAX_SIZE) {
            _emailError.value = SingleUseHolder(R.string.account_auth_field_size_error)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
            _emailError.value = SingleUseHolder(R.string.account_auth_email_is_invalid_error)
        } else {
            return true
        }

        return false
    }

    private fun validateName(input: String): Boolean {
        if (input.isBlank()) {
            _nameError.value = SingleUseHolder(R.string.account_auth_empty_field_error)
        } else if (input.length > NAME_MAX_SIZE) {
            _nameError.value = SingleUseHolder(R.string.account_auth_field_size_error)
        } else {
            return true
        }

        return false
    }

    /**
     * Length is measured after trimming, so "  abc1234  " (7 characters once trimmed) fails. The
     * pair carries the message resource and the minimum of 8.
     */
    private fun validatePassword(input: String): Boolean {
        if (input.isBlank()) {
            _passwordError.value = SingleUseHolder(Pair(R.string.account_auth_empty_field_error, null))
        } else if (input.trim().length < 8) {
            _passwordError.value =
                SingleUseHolder(Pair(R.string.account_auth_password_length_invalid, 8))
        } else {
            return true
        }

        return false
    }

    private fun validateForm(name: String, email: String, password: String): Boolean {
        // The non-short-circuit `and` runs all three validators, so every invalid field gets its
        // own error at once.
        return validateName(name) and validateEmail(email) and validatePassword(password)
    }

    private fun showSignUpError(error: SignUpError?) {
        // A 409 code maps to the email-taken message. A null error, a failure that is not a
        // SignUpError, or any other code falls back to the generic sign-up error.
        val messageId = if (error != null && error.code() == 409) {
            R.string.account_auth_email_already_taken
        } else {
            R.string.account_auth_sign_up_error
        }
        messageEvents.value = SingleUseHolder(messageId)
    }

    fun signUp() {
        if (isTermsAccepted()) {
            if (isNetworkAvailable()) {
                val name = this.name.value?.trim() ?: ""
                val email = this.email.value?.trim() ?: ""
                // Unlike the name and email, the password is passed on untrimmed, even though
                // validatePassword checks its trimmed length.
                val password = this.password.value ?: ""

                val formValid = validateForm(name, email, password)

                if (formValid) {
                    // Any current session is logged out before signUp is called. loading is true
                    // only around these calls, and a result that is neither Success nor Failure
                    // posts nothing.
                    viewModelScope.launch {
                        loading.value = true
                        repositories.logout()
                        val result = getRepository().signUp(name, email, password)
                        loading.value = false
                        if (result is Result.Success<*>) {
                            _signUpSuccess.value = SingleUseHolder(true)
                        } else if (result is Result.Failure<*>) {
                            showSignUpError(result.exception as? SignUpError)
                        }
                    }
                }
            } else {
                postGenericError()
            }
        } else {
            messageEvents.value = SingleUseHolder(R.string.signup_must_accept_terms_privacy_policy)
        }
    }

    /**
     * An account whose email the server has not confirmed goes through the verification step.
     */
    fun requiresVerification() = !getRepository().isAccountVerified()

    companion object {
        private const val EMAIL_MAX_SIZE = 235
        private const val NAME_MAX_SIZE = 40
    }
}
