/*
 * Per-package usage record: the registration flag, version and total usage start empty or zero.
 */
package com.zenroza.qustodioapp.reporter.data.application

data class ApplicationDailyUsage(
    val packageName: String,
    var isRegistered: Boolean = false,
    var version: String = "",
    var totalUsage: Int = 0
)
