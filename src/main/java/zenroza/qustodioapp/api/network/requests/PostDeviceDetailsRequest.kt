/*
 * Stores a DeviceDetails call made elsewhere and passes it, unchanged, to BaseRequest through
 * createCall.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.DeviceDetails
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostDeviceDetailsRequest(private val request: Call<DeviceDetails>) :
        BaseRequest<DeviceDetails>() {

    override fun createCall(): Call<DeviceDetails> {
        return request
    }
}
