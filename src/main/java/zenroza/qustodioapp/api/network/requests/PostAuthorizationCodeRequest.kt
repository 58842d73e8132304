/*
 * Wraps a call that yields an AuthorizationCode and returns the call it was constructed with on
 * every createCall.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.AuthorizationCode
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostAuthorizationCodeRequest(private val request: Call<AuthorizationCode>) :
    BaseRequest<AuthorizationCode>() {

    override fun createCall(): Call<AuthorizationCode> {
        return request
    }
}
