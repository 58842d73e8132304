package account

/**
 * The account repositories under the names the onboarding and password screens import.
 */
typealias AccountAuthenticationRepository = accountauth.AccountAuthenticationRepository
typealias AccountSetupRepository = accountauth.AccountSetupRepository

interface AccountRepositories {
    fun authenticationRepository(): AccountAuthenticationRepository

    /** Forgets the stored account, session and setup before a new login or sign-up. */
    fun reset()
}
