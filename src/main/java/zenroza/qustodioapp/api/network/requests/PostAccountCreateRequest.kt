/*
 * Hands back the given account call from createCall as is. The caller builds the call, not this
 * class.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.AccountMe
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostAccountCreateRequest(private val request: Call<AccountMe>): BaseRequest<AccountMe>() {
    override fun createCall(): Call<AccountMe> {
        return request
    }
}
