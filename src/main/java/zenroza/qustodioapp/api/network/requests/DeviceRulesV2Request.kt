package zenroza.qustodioapp.api.network.requests

import G9.d_2

import client.ClientIdentification

import net.jalvovia.D_2
import net.jalvovia.w_2

import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class DeviceRulesV2Request : BaseRequest<DeviceRules>() {

    /**
     * createCall returns whatever is held here. It throws if the call has not been assigned.
     */
    private lateinit var request: d_2<DeviceRules>

    override fun createCall() = request

    companion object {
        private val CUSTOM_TIMESTAMP_HEADER = "DEVICE-POLICY-TIMESTAMP"

        // Rebuilds the chain's request with the auth and policy timestamp headers, then proceeds with it
        private fun w_2.a_2.proceedWithHeaders(
            clientIdentification: ClientIdentification,
            timestamp: String,
            accessToken: String,
        ): D_2 =
            request().run {
                val request = this.h()
                    .c("User-Agent", clientIdentification.userAgent())
                    .c("Content-type", "application/x-www-form-urlencoded")
                    .c("Authorization", "Bearer $accessToken")
                    .c(CUSTOM_TIMESTAMP_HEADER, timestamp)
                    .e(this.g(), this.a())
                    .b()
                // Proceeds with the rebuilt request, not the original, so the added headers are
                // sent.
                this@proceedWithHeaders.a(request)
            }

        /**
         * The headers are fixed when the interceptor is created. Every request it handles carries
         * the same timestamp and token.
         */
        fun createInterceptor(
            clientIdentification: ClientIdentification,
            timestamp: String,
            accessToken: String,
        ): w_2 = w_2 {
            it.proceedWithHeaders(clientIdentification, timestamp, accessToken)
        }
    }
}
