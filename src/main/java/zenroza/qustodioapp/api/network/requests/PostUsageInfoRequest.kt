package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * createCall returns the call supplied at construction, unchanged.
 */
class PostUsageInfoRequest(private val request: d_2<UsageInfoResponse>) :
    BaseRequest<UsageInfoResponse>() {

    override fun createCall(): d_2<UsageInfoResponse> = request
}
