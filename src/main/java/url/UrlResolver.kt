package url

import com.zenroza.vpn.report.event.AmpParser
import com.zenroza.vpn.report.event.youtube.YoutubeURL

/**
 * The page a request stands for: an AMP cache address resolves to the page it serves (the
 * canonical address when the page names one), a YouTube search to its results page.
 */
class UrlResolver(private val absoluteUrl: String, private val canonicalUrl: String?) {

    private val youtubeUrl = YoutubeURL(absoluteUrl, null)

    fun canResolve(): Boolean = AmpParser.INSTANCE.isAmp(absoluteUrl) || youtubeUrl.isSearch

    fun resolve(): String? = when {
        AmpParser.INSTANCE.isAmp(absoluteUrl) -> canonicalUrl ?: AmpParser.INSTANCE.getParsed(absoluteUrl)
        youtubeUrl.isSearch -> youtubeUrl.searchParsed
        else -> null
    }
}
