package app.account.data

import api.ApiError

/**
 * Why a sign-up failed: the server's HTTP status, or 0 when there was no answer to read.
 */
class SignUpError(private val httpCode: Int = 0) : ApiError {
    fun code() = httpCode

    override fun statusCode() = httpCode
}
