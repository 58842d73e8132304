package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.DeviceDetails
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * Returns the call given at construction instead of creating one.
 */
class PostDeviceDetailsRequest(private val request: d_2<DeviceDetails>) :
        BaseRequest<DeviceDetails>() {

    override fun createCall(): d_2<DeviceDetails> {
        return request
    }
}
