package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.AuthorizationCode
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * Wraps an existing call. createCall returns that same instance each time.
 */
class PostAuthorizationCodeRequest(private val request: d_2<AuthorizationCode>) :
    BaseRequest<AuthorizationCode>() {

    override fun createCall(): d_2<AuthorizationCode> {
        return request
    }
}
