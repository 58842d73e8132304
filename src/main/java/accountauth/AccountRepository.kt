/*
 * Exposes the authentication repository through AccountRepositories, and makes reset mean logging
 * out plus clearing setup state.
 */
package accountauth

import account.AccountRepositories

class AccountRepository(val authRepository: AccountAuthenticationRepository, val setupRepository: AccountSetupRepository) : AccountRepositories {

    override fun authenticationRepository() = authRepository

    override fun reset() = logout()

    fun logout() {
        authRepository.logout()
        setupRepository.clear()
    }

}
