/*
 * Hostname list flags and category ids, stamped via TimeSync.getCurrentTimeMillis rather than
 * Event's seconds call.
 */
package com.zenroza.qustodioapp.reporter.data.web

import time.TimeSync

data class Site(
    val hostname: String,
    val isIgnored: Boolean,
    val isWhitelisted: Boolean,
    val isBlacklisted: Boolean,
    val isSslManuallyInserted: Boolean,
    val categories: List<Int>,
    val timestamp: Long = TimeSync.getCurrentTimeMillis()
)
