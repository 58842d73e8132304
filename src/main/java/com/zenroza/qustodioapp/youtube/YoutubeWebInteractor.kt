package com.zenroza.qustodioapp.youtube

import android.net.Uri
import com.zenroza.qustodioapp.reporter.getEventQueue
import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import java.net.MalformedURLException
import java.net.URL

/**
 * Contains utility functions so Youtube web-based data can be tracked.
 */
object YoutubeWebInteractor {

    /**
     * Check for the expected fields before the search action in the urls loaded in the WebView and returns true
     * if the search query parameter is found in the url.
     *
     * @param url The link of the WebView's page.
     */
    fun isSearchUrl(url: String): Boolean {
        // URL throws MalformedURLException for a string without a known protocol, and that counts
        // as not a search. Uri.parse is only used to read the query and path.
        try {
            val urlObject = URL(url)
            val uri = Uri.parse(url)
            uri.getQueryParameter("search_query")?.let {
                // The host check is a substring match, so hosts like m.youtube.com pass. The path
                // must equal "/results" exactly, so a trailing slash fails. An empty search_query
                // value still counts, because only its absence is rejected.
                if (urlObject.host.contains("youtube.com") && uri.path == "/results") {
                    return true
                }
            }
            return false
        } catch (exception: MalformedURLException) {
            return false
        }
    }

    /**
     * Return true if the link is from the youtube domain
     */
    fun isYoutubeUrl(url: String): Boolean {
        // Plain substring match, so it also returns true when "youtube.com" appears only in a path
        // or query.
        return url.contains("youtube.com")
    }

    /**
     * Check if the url is in the tracked urls list
     *
     * Tracked urls:
     *          - search a video
     *          - watch a video
     */
    fun isTrackedUrl(url: String): Boolean = isSearchUrl(url) || isWatchUrl(url)

    /**
     * Checks if the URL contains "youtube.com/watch?v="
     *
     */
    fun isWatchUrl(url: String): Boolean = url.contains("youtube.com/watch?v=")

    /**
     * Adds a watch URL to the queue.
     *
     * @param title The video title in the watch page.
     * @param url The video/movie URL
     */
    fun reportWatch(
        title: String,
        url: String,
        clientTechnology: ClientTechnology,
        userAgent: String
    ) {
        // Web watches use category 151 and leave channel empty. The given url is reported
        // unchanged.
        val watchUrlEvent = YoutubeEventBuilder.buildYoutubeEvent(
            title = title,
            url = url,
            category = 151,
            videoDuration = 0,
            clientTechnology = clientTechnology,
            userAgent = userAgent
        )
        getEventQueue().add(watchUrlEvent)
    }
}
