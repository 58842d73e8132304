/*
 * Keeps a ready Void-bodied call and hands it back unchanged from createCall.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostSetPanicModeRequest(private val request: Call<Void>): BaseRequest<Void>() {

    override fun createCall(): Call<Void> {
        return request
    }
}
