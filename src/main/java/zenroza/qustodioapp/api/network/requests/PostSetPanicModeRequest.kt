package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * createCall returns the call passed in, the same instance each time.
 */
class PostSetPanicModeRequest(private val request: d_2<Void>): BaseRequest<Void>() {

    override fun createCall(): d_2<Void> {
        return request
    }
}
