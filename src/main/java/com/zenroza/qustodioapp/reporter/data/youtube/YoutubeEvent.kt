package com.zenroza.qustodioapp.reporter.data.youtube

import com.google.gson.annotations.SerializedName
import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import com.zenroza.qustodioapp.reporter.data.web.WebEvent

/**
 * A web event carrying YouTube video details. Only subtype and the three video fields are added,
 * and Gson serializes those under the snake_case names given.
 */
@Suppress("LongParameterList", "MemberVisibilityCanBePrivate", "MemberVisibilityInherited")
class YoutubeEvent(
    url: String,
    referrer: String? = null,
    count: Int,
    index: Int,
    secure: Boolean,
    ids: IntArray? = null,
    extraIds: IntArray? = null,
    host: String,
    clientTechnology: ClientTechnology,
    userAgent: String,
    private val subtype: Int,
    @field:SerializedName("video_title")
    private val videoTitle: String,
    @field:SerializedName("video_channel_title")
    private val videoChannelTitle: String,
    @field:SerializedName("video_duration")
    private val videoDuration: Int
) : WebEvent(url, referrer, count, index, secure, ids, extraIds, host, clientTechnology, userAgent)
