package errors

import java.net.HttpURLConnection

/**
 * Tells HTTP statuses that come from the way to a server (proxy, gateway, captive portal) from the
 * server's own answers.
 */
object ErrorClassifier {

    private val connectionErrors = setOf(
        HttpURLConnection.HTTP_PROXY_AUTH,
        HttpURLConnection.HTTP_CLIENT_TIMEOUT,
        HttpURLConnection.HTTP_BAD_GATEWAY,
        HttpURLConnection.HTTP_UNAVAILABLE,
        HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
        HTTP_NETWORK_AUTHENTICATION_REQUIRED
    )

    fun isConnectionError(code: Int): Boolean = code in connectionErrors

    fun isClientError(code: Int): Boolean = code in 400..499

    private const val HTTP_NETWORK_AUTHENTICATION_REQUIRED = 511
}
