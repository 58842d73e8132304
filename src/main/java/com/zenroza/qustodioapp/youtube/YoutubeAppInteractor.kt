package com.zenroza.qustodioapp.youtube

import com.zenroza.qustodioapp.reporter.getEventQueue
import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import com.zenroza.qustodioapp.reporter.data.Event

/**
 * Interacts with the YouTube app and puts the respective events to the reporter queue.
 *
 * The [YoutubeEventBuilder] is called to build a new searchEvent or videoEvent respectively,
 * which is then added to the reporter queue.
 */
class YoutubeAppInteractor {

    companion object {
        /**
         * Every event from this class carries this fixed user agent. YoutubeWebInteractor passes
         * the caller's own user agent through instead.
         */
        private const val YOUTUBE_APP_USER_AGENT = "YOUTUBE_APP"
    }

    /**
     * Adds a YouTube search to the queue.
     *
     * @param search The search terms entered by the user in the YouTube app search text field.
     */
    fun reportSearch(search: String, clientTechnology: ClientTechnology) {
        // App searches and app videos share category 150, while web watch events use 151.
        val searchEvent = YoutubeEventBuilder.buildSearchEvent(
            search = search,
            category = 150,
            clientTechnology = clientTechnology,
            userAgent = YOUTUBE_APP_USER_AGENT
        )
        getEventQueue().add(searchEvent)
    }

    /**
     * Adds a YouTube video to the queue.
     *
     * @param title The title of the video seen in the YouTube app.
     * @param channel The YouTube channel of the video seen in the YouTube app.
     */
    fun reportVideo(title: String, channel: String, clientTechnology: ClientTechnology) {
        // Duration is always 0 here. The resulting url is the bare watch prefix with no video id,
        // since none is passed in.
        val videoEvent = YoutubeEventBuilder.buildVideoEvent(
            title = title,
            channel = channel,
            category = 150,
            videoDuration = 0,
            clientTechnology = clientTechnology,
            userAgent = YOUTUBE_APP_USER_AGENT
        )
        getEventQueue().add(videoEvent)
    }
}
