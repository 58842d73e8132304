package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * The response is a list type. createCall returns the call given at construction, unchanged.
 */
class ZenrozaPostDeviceCustomRequest(private val request: d_2<ZenrozaDeviceCustomKeyValueResult.List>) :
        BaseRequest<ZenrozaDeviceCustomKeyValueResult.List>() {

    override fun createCall(): d_2<ZenrozaDeviceCustomKeyValueResult.List> {
        return request
    }
}
