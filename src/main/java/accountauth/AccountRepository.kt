package accountauth

class AccountRepository(val authRepository: AccountAuthenticationRepository, val setupRepository: AccountSetupRepository) {

    /**
     * Auth logout runs first; if it throws, the setup store is not cleared.
     */
    fun logout() {
        authRepository.logout()
        setupRepository.clear()
    }

}
