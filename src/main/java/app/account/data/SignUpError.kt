package app.account.data

/**
 * Why a sign-up failed: the server's HTTP status, or 0 when there was no answer to read.
 */
class SignUpError(private val httpCode: Int = 0) {
    fun code() = httpCode
}
