/*
 * Passes BaseRequest a fixed string constant, unlike the other request wrappers here, and returns
 * the given whitelist call from createCall.
 */
package zenroza.qustodioapp.api.network.requests

import retrofit2.Call

import zenroza.qustodioapp.api.network.model.DownloadAppBlockingWhitelist
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

class DownloadAppBlockingWhitelistRequest(private val request: Call<DownloadAppBlockingWhitelist.List>) :
    BaseRequest<DownloadAppBlockingWhitelist.List>("CACHE_KEY_GET_DOWNLOAD_APP_BLOCKING_WHITELIST") {

    override fun createCall(): Call<DownloadAppBlockingWhitelist.List> = request
}
