package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * createCall returns the call passed in, unchanged, every time.
 */
class PostApplicationMetadataRequest(
    private val request: d_2<Void>
) : BaseRequest<Void>() {

    override fun createCall(): d_2<Void> = request
}
