package com.zenroza.qustodioapp.reporter.data.youtube

import com.google.gson.annotations.SerializedName
import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import com.zenroza.qustodioapp.reporter.data.Event

/**
 * Always reported as event type 103. The snake_case constructor names double as Gson field names,
 * which is why the naming rule is suppressed.
 */
@Suppress("ConstructorParameterNaming")
class YoutubeSearchEvent(
    private val search_engine: String,
    private val searches: Array<String>,
    private val terms: Array<String>,
    private val subtype: Int,
    @field:SerializedName("client_technology") private val clientTechnology: ClientTechnology,
    @field:SerializedName("user_agent") private val userAgent: String
) : Event(type = 103)
