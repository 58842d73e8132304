/*
 * Screen-time record whose default id joins timestamp and seconds as text, so 100 and 5 give
 * "1005".
 */
package com.zenroza.qustodioapp.model

class DBScreenTimeInfo(
    private val timestamp: Long,
    private val seconds: Long,
    private val id: String = "$timestamp$seconds"
) {
    fun getSeconds() = seconds

    fun getTimestamp() = timestamp

    fun getId() = id
}
