/*
 * Event with fixed type 200 for one social message; the Gson annotations map its properties to
 * snake_case JSON keys, and unset ids and text stay empty.
 */
package com.zenroza.qustodioapp.reporter.data.smscall

import time.TimeSync

import com.google.gson.annotations.SerializedName
import com.zenroza.qustodioapp.reporter.data.Event

import java.util.UUID

class SocialEvent(
    val id: String = UUID.randomUUID().toString(),
    timestamp: Long = TimeSync.instance.getUnixTimeSeconds(),
    @SerializedName("social_network") var socialNetwork: Int,
    @SerializedName("social_message_type") var socialMessageType: Int,
    @SerializedName("receiver_id") var receiverId: String = "",
    @SerializedName("sender_id") var senderId: String = "",
    @SerializedName("social_account_id") var socialAccountId: String = "",
    @SerializedName("social_friend_id") var socialFriendId: String = "",
    var text: String = "" //Optional
) : Event(
    timestamp = timestamp,
    type = 200
)
