/*
 * Reads the kids_experience base URL and OAuth client id from the QInitLoader common config on the
 * IO dispatcher. An empty fallback is cached like any other value, so later calls never query the
 * config again.
 */
package app.pririvia

import com.zenroza.qustodioapp.qinit.QInitLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AlbeFenWebViewConfigDataSource(
    private val qInitLoader: QInitLoader,
    private val ioDispatcher: CoroutineDispatcher
) {

    // Cached after the first lookup.
    private var baseUrl: String? = null
    private var oauthClientId: String? = null

    suspend fun getBaseUrl(): String = withContext(ioDispatcher) {
        baseUrl ?: qInitLoader.commonConfig.getString("kids_experience", "base_url", "")
            .also { baseUrl = it }
    }

    suspend fun getOAuthClientId(): String = withContext(ioDispatcher) {
        // The oauth_client entry must be a map whose "id" is a String; otherwise the id falls back
        // to an empty string.
        oauthClientId ?: (qInitLoader.commonConfig.getObject("kids_experience", "oauth_client")
            ?.let { it as? Map<*, *> }
            ?.get("id") as? String).orEmpty()
            .also { oauthClientId = it }
    }
}
