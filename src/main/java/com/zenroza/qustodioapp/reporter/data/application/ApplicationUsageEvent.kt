/*
 * Usage event for one app, with fixed type 301; the id defaults to a new random UUID for each
 * instance.
 */
package com.zenroza.qustodioapp.reporter.data.application

import com.zenroza.qustodioapp.reporter.data.Event

import java.util.UUID

class ApplicationUsageEvent(
    val id: String = UUID.randomUUID().toString(),
    var package_name: String,
    var app_name: String,
    var usage: Int = 0,
    var platform: Int
) : Event(type = 301)
