package api

/**
 * A failed request that the server answered: its HTTP status, or 0 when there was no answer.
 */
interface ApiError {
    fun statusCode(): Int
}
