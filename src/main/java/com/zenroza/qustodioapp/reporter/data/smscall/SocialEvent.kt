package com.zenroza.qustodioapp.reporter.data.smscall

import time.TimeSync

import com.zenroza.qustodioapp.reporter.data.Event

import java.util.UUID

/**
 * Unlike the other events, the caller may pass its own timestamp. It defaults to current Unix
 * seconds. Type 200.
 */
class SocialEvent(
    val id: String = UUID.randomUUID().toString(),
    timestamp: Long = TimeSync.instance.getUnixTimeSeconds(),
    var social_network: Int,
    var social_message_type: Int,
    var receiver_id: String = "",
    var sender_id: String = "",
    var social_account_id: String = "",
    var social_friend_id: String = "",
    var text: String = "" //Optional
) : Event(
    timestamp = timestamp,
    type = 200
)
