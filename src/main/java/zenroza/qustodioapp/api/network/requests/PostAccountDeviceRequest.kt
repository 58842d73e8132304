/*
 * Holds a prebuilt call for a single AccountDevice and returns that same call object whenever
 * createCall is invoked.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostAccountDeviceRequest(private val request: Call<AccountDevice>): BaseRequest<AccountDevice>() {
    override fun createCall(): Call<AccountDevice> {
        return request
    }

}
