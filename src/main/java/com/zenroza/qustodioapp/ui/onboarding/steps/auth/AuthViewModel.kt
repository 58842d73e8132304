/*
 * Base class that gives subclasses the authentication repository and a verification flag captured
 * at construction.
 */
package com.zenroza.qustodioapp.ui.onboarding.steps.auth

import account.AccountAuthenticationRepository
import com.zenroza.qustodioapp.ui.BaseViewModel

abstract class AuthViewModel(
    accountAuthenticationRepository: AccountAuthenticationRepository
) : BaseViewModel() {

    protected val repository: AccountAuthenticationRepository = accountAuthenticationRepository

    /**
     * The repository is queried only once here, so getAccountVerified never reflects later
     * changes.
     */
    private val accountVerified: Boolean = accountAuthenticationRepository.isAccountVerified()

    fun getAccountVerified() = accountVerified
}
