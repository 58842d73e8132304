package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * The response is a list of devices. createCall returns the supplied call.
 */
class PostAccountProfileDevicesRequest(private val request: d_2<List<AccountDevice>>) :
        BaseRequest<List<AccountDevice>>() {

    override fun createCall(): d_2<List<AccountDevice>> {
        return request
    }
}
