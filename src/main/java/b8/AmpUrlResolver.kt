/*
 * Detects AMP URLs served through Google or ampproject.org and removes the AMP prefix, leaving the
 * target host and path.
 */
package b8

object AmpUrlResolver {

    private val googleAmpPattern = Regex("(?<=^https?://)(.*google\\.com/amp/([s]/)?)")
    private val ampProxyPattern = Regex("(?<=^https?://)(.*ampproject\\.org/[v,c]/([s]/)?)")

    private fun matchesGoogleAmp(url: String) = googleAmpPattern.containsMatchIn(url)
    private fun matchesAmpProxy(url: String) = ampProxyPattern.containsMatchIn(url)

    fun isAmpUrl(url: String): Boolean {
        return matchesAmpProxy(url) || matchesGoogleAmp(url)
    }

    fun stripAmp(url: String): String {
        // The proxy pattern is tried first, and a URL matching neither pattern is returned
        // unchanged.
        val matcher = when {
            matchesAmpProxy(url) -> ampProxyPattern
            matchesGoogleAmp(url) -> googleAmpPattern
            else -> null
        }

        return matcher?.replace(url, "") ?: url
    }
}
