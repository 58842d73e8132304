/*
 * Abstract view-model base that keeps an account authentication repository for subclasses and
 * copies its isAndroidDevice flag into isAuthenticated once, at construction.
 */
package app.auth

import app.inject2.BaseViewModel
import accountauth.AccountAuthenticationRepository

abstract class AccountAuthenticationBase(
    private val accountAuthenticationRepository: AccountAuthenticationRepository
) : BaseViewModel() {
    protected fun getRepository(): AccountAuthenticationRepository = accountAuthenticationRepository

    val isAuthenticated: Boolean = accountAuthenticationRepository.isAndroidDevice
}
