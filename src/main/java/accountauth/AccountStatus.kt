package accountauth

/**
 * Outcome of a login.
 */
enum class AccountStatus {
    VALID_CREDENTIALS,
    INVALID_CREDENTIALS,
    INVALID_USER,
    NETWORK_UNAVAILABLE,
    ERROR_SERVICE
}
