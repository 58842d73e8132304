/*
 * Open event with fixed type 101 for one URL and host, carrying reason, action, alert and nullable
 * category arrays; Gson renames two fields.
 */
package com.zenroza.qustodioapp.reporter.data.web

import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import com.zenroza.qustodioapp.reporter.data.Event

import com.google.gson.annotations.SerializedName

open class WebEvent(
    val url: String,
    val title: String?,
    val reason: Int,
    val action: Int,
    val alert: Boolean,
    val categories: IntArray?,
    val categories_match: IntArray?,
    val host: String,
    @SerializedName("client_technology") val clientTechnology: ClientTechnology,
    @SerializedName("user_agent") val userAgent: String
) : Event(type = 101) {

    companion object {
        /**
         * Fallback for userAgent, which is non-null and has no default of its own.
         */
        const val USER_AGENT_DEFAULT_VALUE = ""
    }
}
