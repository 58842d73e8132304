package account

/**
 * The name the onboarding and password screens give the outcome of a login.
 */
typealias LoginResult = accountauth.AccountStatus
