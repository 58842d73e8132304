package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * Wraps a call built elsewhere. createCall returns that same instance.
 */
class PostAccountDeviceRequest(private val request: d_2<AccountDevice>): BaseRequest<AccountDevice>() {
    override fun createCall(): d_2<AccountDevice> {
        return request
    }

}
