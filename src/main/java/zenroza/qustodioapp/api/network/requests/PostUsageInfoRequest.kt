/*
 * Wraps a call yielding UsageInfoResponse and returns that same call from createCall.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostUsageInfoRequest(private val request: Call<UsageInfoResponse>) :
    BaseRequest<UsageInfoResponse>() {

    override fun createCall(): Call<UsageInfoResponse> = request
}
