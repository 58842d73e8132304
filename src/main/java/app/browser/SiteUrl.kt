/*
 * Wraps a URL string and parses it once with java.net.URL, keeping null when the string is
 * malformed. It derives an origin or a registrable domain from it, and each falls back to the raw
 * string when parsing fails.
 */
package app.browser

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.MalformedURLException
import java.net.URL

class SiteUrl(private val url: String) {
    private val parsedUrl: URL? = try {
        URL(url)
    } catch (e: MalformedURLException) {
        null
    }

    fun origin(): String {
        return if (parsedUrl != null) "${parsedUrl.protocol}://${parsedUrl.host}" else url
    }

    fun domain(): String {
        var normalizedUrl = url

        // A scheme is required for the URL to be parsed
        if (!normalizedUrl.startsWith("http://") && !normalizedUrl.startsWith("https://")) {
            normalizedUrl = "http://$normalizedUrl"
        }

        return normalizedUrl.toHttpUrlOrNull()?.topPrivateDomain() ?: url
    }

    fun getParsedUrl(): URL? = parsedUrl

    fun getUrl(): String = url
}
