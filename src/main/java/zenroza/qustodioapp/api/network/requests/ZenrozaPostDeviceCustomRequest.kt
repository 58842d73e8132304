/*
 * Wraps a call whose result is ZenrozaDeviceCustomKeyValueResult.List and returns that stored call
 * from createCall without rebuilding it.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class ZenrozaPostDeviceCustomRequest(private val request: Call<ZenrozaDeviceCustomKeyValueResult.List>) :
        BaseRequest<ZenrozaDeviceCustomKeyValueResult.List>() {

    override fun createCall(): Call<ZenrozaDeviceCustomKeyValueResult.List> {
        return request
    }
}
