/*
 * Returns the Profile call it was built with from createCall. No request parameters are handled
 * here.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostProfileCreateRequest(private val request: Call<Profile>): BaseRequest<Profile>() {
    override fun createCall(): Call<Profile> {
        return request
    }
}
