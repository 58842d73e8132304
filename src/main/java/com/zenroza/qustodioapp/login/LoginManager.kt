package com.zenroza.qustodioapp.login

import accountauth.AccountAuthenticationRepository
import accountauth.AccountStatus
import api.session.ApiClient
import com.zenroza.qustodioapp.activities.AccountApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import zenroza.qustodioapp.api.network.model.AccountMe
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

/**
 * The older login screen's account calls, through the account repository and the app's API client.
 */
class LoginManager(
    private val repository: AccountAuthenticationRepository,
    private val apiClient: ApiClient
) {

    interface Listener {
        fun onLoggedIn()
        fun onLoginError()
        fun onLoginFailed()
        fun onLoginRejected()
    }

    /**
     * Wrong credentials fail, another user than the one stored is rejected, anything else is an error.
     */
    fun login(email: String, password: String, listener: Listener) {
        MainScope().launch {
            when (repository.login(email, password)) {
                AccountStatus.VALID_CREDENTIALS -> listener.onLoggedIn()
                AccountStatus.INVALID_CREDENTIALS -> listener.onLoginFailed()
                AccountStatus.INVALID_USER -> listener.onLoginRejected()
                else -> listener.onLoginError()
            }
        }
    }

    fun requestAccountMe(callback: ZenrozaRequestCallback<AccountMe>) =
        apiClient.send(apiClient.getService().getAccountMe(), AccountApi.onMain(callback))

    fun getTrackingLabel(): String = repository.account.uid
}
