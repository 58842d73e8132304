/*
 * Checks the email and password held in two-way LiveData fields and, when both pass, logs in
 * through the account repository on the view model's coroutine scope. Field errors go out as
 * one-shot events carrying string resource ids, and the login outcome as a one-shot AccountStatus
 * event, while the inherited loading flag brackets the request. A config flag decides whether
 * password recovery is offered.
 */
package com.zenroza.qustodioapp.ui.passwordrequest

import accountauth.AccountAuthenticationRepository
import accountauth.AccountStatus
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import app.inject2.OnStatusChangedViewModel
import common.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.zenroza.qustodioapp.qinit.QInitLoader
import app.check.ServiceHelper
import app.coroutines.Timer

open class PasswordRequestViewModel(
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val qInitLoader: QInitLoader,
    protectionStatus: ZenrozaStatus,
    serviceHelper: ServiceHelper,
    ixdeLia: IxdeLia,
    defaultDispatcher: CoroutineDispatcher,
    mainDispatcher: CoroutineDispatcher
) : OnStatusChangedViewModel(protectionStatus, serviceHelper, ixdeLia, defaultDispatcher, mainDispatcher, Timer()) {

    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    private val _loginResult = MutableLiveData<Event<AccountStatus>>()
    val loginResult: LiveData<Event<AccountStatus>> get() = _loginResult

    private val _emailError = MutableLiveData<Event<Int>>()
    val emailError: LiveData<Event<Int>> = _emailError

    private val _passwordError = MutableLiveData<Event<Int>>()
    val passwordError: LiveData<Event<Int>> = _passwordError

    /**
     * Checks stop at the first failure, so at most one error event fires per call: a blank email
     * with a blank password reports only the email error, and a password error appears only once
     * the email is valid.
     */
    fun validateCredentials() {

        val passwordText = password.value ?: ""
        // Only the email is trimmed; the password is kept as typed, though a whitespace-only
        // password still counts as blank.
        val emailText = email.value?.trim() ?: ""
        var cancel = false

        if (emailText.isBlank()) {
            _emailError.value = Event(R.string.error_field_required)
            cancel = true
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            _emailError.value = Event(R.string.enter_valid_email)
            cancel = true
        } else if (passwordText.isBlank()) {
            _passwordError.value = Event(R.string.error_field_required)
            cancel = true
        }

        if (!cancel) {
            viewModelScope.launch {
                // Flag is raised while the login request is in progress
                loading.value = true
                _loginResult.value = Event(accountAuthenticationRepository.login(emailText, passwordText, true))
                loading.value = false
            }
        }
    }

    /**
     * A missing key or a non-Boolean value yields false, so recovery stays shown.
     */
    fun isRecoverPasswordHidden() = qInitLoader.commonConfig.getObject("login_rules", "hide_recover_password") as? Boolean ?: false
}
