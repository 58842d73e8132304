/*
 * Base for reported events: a numeric type, plus a timestamp taken from TimeSync by default.
 */
package com.zenroza.qustodioapp.reporter.data

import time.TimeSync

abstract class Event(
    var timestamp: Long = TimeSync.instance.getUnixTimeSeconds(),
    var type: Int
)
