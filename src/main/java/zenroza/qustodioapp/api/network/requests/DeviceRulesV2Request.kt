/*
 * Wraps a device rules call. Separately, it builds an OkHttp interceptor that stamps each outgoing
 * request with the user agent, a form content type, a bearer token and a device policy timestamp
 * header. The interceptor captures its three values when created, so a new token or timestamp
 * needs a new interceptor.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import client.ClientIdentification

import okhttp3.Interceptor
import okhttp3.Response

import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class DeviceRulesV2Request(private val request: Call<DeviceRules>) : BaseRequest<DeviceRules>() {

    override fun createCall() = request

    companion object {
        private val CUSTOM_TIMESTAMP_HEADER = "DEVICE-POLICY-TIMESTAMP"

        // Rebuilds the chain's request with the auth and policy timestamp headers, then proceeds with it
        private fun Interceptor.Chain.proceedWithHeaders(
            clientIdentification: ClientIdentification,
            timestamp: String,
            accessToken: String,
        ): Response =
            request().run {
                // header replaces any existing value of the same name instead of adding a second
                // one. The method and body are copied through unchanged.
                val request = this.newBuilder()
                    .header("User-Agent", clientIdentification.userAgent)
                    .header("Content-type", "application/x-www-form-urlencoded")
                    .header("Authorization", "Bearer $accessToken")
                    .header(CUSTOM_TIMESTAMP_HEADER, timestamp)
                    .method(this.method, this.body)
                    .build()
                this@proceedWithHeaders.proceed(request)
            }

        fun createInterceptor(
            clientIdentification: ClientIdentification,
            timestamp: String,
            accessToken: String,
        ): Interceptor = Interceptor {
            it.proceedWithHeaders(clientIdentification, timestamp, accessToken)
        }
    }
}
