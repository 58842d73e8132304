package com.zenroza.qustodioapp.reporter.data.screentime

import com.zenroza.qustodioapp.reporter.data.Event

/**
 * Screen-on time of the device from timestamp (Unix seconds) on. Type 300.
 */
class ScreenTimeEvent(
    timestamp: Long,
    val seconds: Long
) : Event(timestamp = timestamp, type = 300)
