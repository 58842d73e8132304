/*
 * Like the single-device wrapper, but its call yields a list of AccountDevice. createCall returns
 * the stored call rather than building a new one.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class PostAccountProfileDevicesRequest(private val request: Call<List<AccountDevice>>) :
        BaseRequest<List<AccountDevice>>() {

    override fun createCall(): Call<List<AccountDevice>> {
        return request
    }
}
