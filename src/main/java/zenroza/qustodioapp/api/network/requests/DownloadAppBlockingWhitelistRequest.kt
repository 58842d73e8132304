package zenroza.qustodioapp.api.network.requests

import G9.d_2

import zenroza.qustodioapp.api.network.model.DownloadAppBlockingWhitelist
import zenroza.qustodioapp.api.network.requests.base.BaseRequest

/**
 * Passes a fixed cache key to the base request, which the other requests here do not.
 */
class DownloadAppBlockingWhitelistRequest(private val request: d_2<DownloadAppBlockingWhitelist.List>) :
    BaseRequest<DownloadAppBlockingWhitelist.List>("CACHE_KEY_GET_DOWNLOAD_APP_BLOCKING_WHITELIST") {

    override fun createCall(): d_2<DownloadAppBlockingWhitelist.List> = request
}
