package com.zenroza.qustodioapp.ui.onboarding.autologin.code

import accountauth.AccountRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.Result
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginError
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginResult
import com.zenroza.qustodioapp.ui.login.auto.result.AutoLoginSuccess
import kotlinx.coroutines.launch

/**
 * Logs in with a one-time code; the screen shows progress until the result has been shown.
 */
class CodeAutoLoginViewModel(private val accountRepositories: AccountRepository) : ViewModel() {

    private val autoLoginResult = MutableLiveData<AutoLoginResult>()

    val loading = MutableLiveData<Boolean>()

    fun getAutoLoginResult(): LiveData<AutoLoginResult> = autoLoginResult

    /**
     * Any account logged in before is logged out first, as with the e-mail login.
     */
    fun logIn(code: String) {
        loading.value = true
        viewModelScope.launch {
            accountRepositories.logout()
            autoLoginResult.value = when (val result = accountRepositories.authRepository.loginWithCode(code.trim())) {
                is Result.Success -> AutoLoginSuccess(result.data.name)
                is Result.Failure<*> -> AutoLoginError(result.exception as Int)
            }
        }
    }

    /**
     * The result has been shown: the screen no longer waits.
     */
    fun resetState() {
        loading.value = false
    }
}
