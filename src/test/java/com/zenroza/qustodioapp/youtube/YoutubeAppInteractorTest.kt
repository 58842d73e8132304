package com.zenroza.qustodioapp.youtube

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import com.zenroza.qustodioapp.reporter.getEventQueue
import org.junit.Assert.assertEquals
import org.junit.Test

class YoutubeAppInteractorTest {

    @Test
    fun searchAndVideoAreQueuedForTheReporter() {
        getEventQueue().clear()
        val client = ClientTechnology.VPN
        YoutubeAppInteractor().reportSearch("cat video", client)
        YoutubeAppInteractor().reportVideo("Cats", "Channel", client)

        val search = JsonParser.parseString(Gson().toJson(getEventQueue()[0])).asJsonObject
        assertEquals("youtube", search["search_engine"].asString)
        assertEquals(listOf("cat", "video"), search["terms"].asJsonArray.map { it.asString })
        assertEquals(150, search["subtype"].asInt)

        val video = JsonParser.parseString(Gson().toJson(getEventQueue()[1])).asJsonObject
        assertEquals("Cats", video["video_title"].asString)
        assertEquals("Channel", video["video_channel_title"].asString)
        getEventQueue().clear()
    }
}
