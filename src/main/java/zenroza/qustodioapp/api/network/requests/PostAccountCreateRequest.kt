package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.AccountMe
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * createCall hands back the same call supplied at construction.
 */
class PostAccountCreateRequest(private val request: d_2<AccountMe>): BaseRequest<AccountMe>() {
    override fun createCall(): d_2<AccountMe> {
        return request
    }
}
