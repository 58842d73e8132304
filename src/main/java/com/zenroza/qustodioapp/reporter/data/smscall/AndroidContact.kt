/*
 * Contact record keyed by id; only isRegistered has a default, which is false.
 */
package com.zenroza.qustodioapp.reporter.data.smscall

data class AndroidContact(
    val id: String,
    var name: String,
    var photo: String,
    var dataVersion: Int,
    var isRegistered: Boolean = false
)
