package com.zenroza.qustodioapp.youtube

import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import com.zenroza.qustodioapp.reporter.data.Event
import com.zenroza.qustodioapp.reporter.data.youtube.YoutubeEvent
import com.zenroza.qustodioapp.reporter.data.youtube.YoutubeSearchEvent

class YoutubeEventBuilder {
    companion object {
        /**
         * Splits on single spaces only, so "cat  video" gives ["cat", "", "video"] and an empty
         * query gives [""]. Tabs and newlines stay inside words.
         */
        private fun splitWords(searchQueries: Array<String>): Array<String> {
            val searchQueryWords = mutableListOf<String>()
            searchQueries.forEach { searchQueryWords.addAll(it.split(" ")) }
            return searchQueryWords.toTypedArray()
        }

        /**
         * Builds a search event with the given search query and the other expected
         * fields.
         *
         * The searchQueryWords are the searched text split by spaces.
         *
         * @param clientTechnology The technology used by the client (app, web, etc..).
         */
        fun buildSearchEvent(
            search: String,
            category: Int,
            clientTechnology: ClientTechnology,
            userAgent: String
        ): Event {
            // The event takes an array of queries, but one search always yields exactly one entry.
            val searchQueries = arrayOf(search)
            val searchQueryWords = splitWords(searchQueries)
            // Search events use search engine "youtube", while watch events use host
            // "youtube.com".
            return YoutubeSearchEvent(
                search_engine = "youtube",
                searches = searchQueries,
                terms = searchQueryWords,
                subtype = category,
                clientTechnology = clientTechnology,
                userAgent = userAgent
            )
        }

        /**
         * Builds a video event with the given video title and the other expected
         * fields.
         *
         * @param clientTechnology The technology used by the client (app, web, etc..).
         */
        fun buildVideoEvent(
            title: String,
            channel: String,
            category: Int,
            videoDuration: Int,
            clientTechnology: ClientTechnology,
            userAgent: String
        ): Event {
            // Only the watch prefix is sent as url, with nothing appended after "v=".
            return buildYoutubeEvent(
                title = title,
                channel = channel,
                url = "https://www.youtube.com/watch?v=",
                category = category,
                videoDuration = videoDuration,
                clientTechnology = clientTechnology,
                userAgent = userAgent
            )
        }

        /**
         * Builds a watch event with the given video title
         * and the other expected fields.
         *
         * @param title The title of the video played.
         * @param channel Channel / artist of the video played.
         * @param url The youtube url played.
         * @param videoDuration The video duration.
         * @param clientTechnology The technology used by the client (app, web, etc..).
         */
        fun buildYoutubeEvent(
            title: String,
            channel: String = "",
            url: String = "",
            category: Int,
            videoDuration: Int,
            clientTechnology: ClientTechnology,
            userAgent: String
        ): Event {
            // count, index and secure are fixed. Only title, channel, url, duration, category and the client
            // fields vary between callers.
            return YoutubeEvent(
                url = url,
                videoDuration = videoDuration,
                count = 0,
                index = 0,
                secure = false,
                host = "youtube.com",
                videoTitle = title,
                videoChannelTitle = channel,
                subtype = category,
                clientTechnology = clientTechnology,
                userAgent = userAgent
            )
        }
    }
}
