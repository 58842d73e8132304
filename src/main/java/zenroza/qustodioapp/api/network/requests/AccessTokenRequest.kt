/*
 * Builds the token call once, at construction, by picking an AccountApi method according to the
 * grant type, and hands that same call out from createCall. The grant type's lowercased enum name
 * is passed as an argument; for example, CLIENT_CREDENTIALS becomes client_credentials. The
 * optional string fields default to empty, and only the grant types whose calls take them pass
 * them on.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import app.network.AccountApi

import java.util.Locale

import zenroza.qustodioapp.api.network.model.TokenKey
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class AccessTokenRequest (
    private val clientId: String,
    private val clientSecret: String,
    private val service: AccountApi?,
    private val type: GrantType,
    private val username: String = "",
    private val password: String = "",
    private val provider: String = "",
    private val authCode: String = "",
    private val externalClientId: String = ""
) : BaseRequest<TokenKey>() {

    enum class GrantType {
        PASSWORD, CLIENT_CREDENTIALS, AUTHORIZATION_CODE, AUTH_CODE_ZENROZA_AUTO_ONBOARDING
    }

    override fun createCall(): Call<TokenKey> {
        return request
    }

    /**
     * Initialized during construction, after the constructor properties are set, so
     * createTokenCall can read them. A null service, or the auto-onboarding type, therefore makes
     * the constructor itself throw.
     */
    private val request: Call<TokenKey> = createTokenCall()

    private fun createTokenCall(): Call<TokenKey> {
        // Left unset without a service, so reading it below throws
        lateinit var call: Call<TokenKey>

        service?.let {
            call = when (this.type) {
                GrantType.PASSWORD -> it.requestAccessToken(
                    clientId,
                    clientSecret,
                    this.type.name.lowercase(Locale.getDefault()),
                    username,
                    password
                )

                GrantType.CLIENT_CREDENTIALS -> it.requestClientToken(
                    clientId,
                    clientSecret,
                    this.type.name.lowercase(Locale.ROOT)
                )

                // The only branch that also forwards the provider, auth code and external client
                // id.
                GrantType.AUTHORIZATION_CODE -> it.requestExternalAccessToken(
                    provider, clientId,
                    clientSecret,
                    this.type.name.lowercase(Locale.ROOT),
                    username,
                    password,
                    authCode,
                    externalClientId
                )

                GrantType.AUTH_CODE_ZENROZA_AUTO_ONBOARDING -> {
                    throw NullPointerException("AUTH_CODE_ZENROZA_AUTO_ONBOARDING not implemented")
                }
            }
        }
        return call
    }

    companion object {
        /**
         * Integer codes kept alongside the request. ERR_UNDEFINED_ERROR lies outside the HTTP
         * status range, while the other three reuse the values 401, 400 and 404.
         */
        const val ERR_BAD_REQUEST = 401
        const val ERR_UNDEFINED_ERROR = 1000
        const val ERR_USER_NOT_IN_EXTERNAL_PLATFORM = 400
        const val ERR_USER_NOT_IN_ZENROZA_PLATFORM = 404
    }
}
