package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * createCall hands back the same call supplied at construction.
 */
class PostProfileCreateRequest(private val request: d_2<Profile>): BaseRequest<Profile>() {
    override fun createCall(): d_2<Profile> {
        return request
    }
}
