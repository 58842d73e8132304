package app.albefen

import app.coroutines.Result
import app.pririvia.AlbeFenWebViewApiDataSource
import app.pririvia.AlbeFenWebViewConfigDataSource
import app.pririvia.AlbeFenWebViewUrlBuilder

/**
 * Makes the address of the kid web content: the configured base URL with the given path, signed in
 * with an authorization code that the server issues for the kid web client.
 */
class AlbeFenRepository(
    private val configDataSource: AlbeFenWebViewConfigDataSource,
    private val apiDataSource: AlbeFenWebViewApiDataSource,
    private val urlBuilder: AlbeFenWebViewUrlBuilder
) {

    suspend fun loadDefaultUrl(): LoadResult = loadUrl("")

    suspend fun loadUrl(path: String): LoadResult {
        val baseUrl = configDataSource.getBaseUrl()
        if (baseUrl.isEmpty()) return LoadResult.Error
        val pageUrl = if (path.isEmpty()) baseUrl else baseUrl.trimEnd('/') + "/" + path.trimStart('/')
        return when (val code = apiDataSource.getAuthorizationCode(configDataSource.getOAuthClientId(), pageUrl)) {
            is Result.Success -> LoadResult.Success(urlBuilder.buildUrl(pageUrl, code.data))
            is Result.Failure<*> -> LoadResult.Error
        }
    }
}
