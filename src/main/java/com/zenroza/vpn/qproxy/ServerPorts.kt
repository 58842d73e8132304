/*
 * Serializable port bounds; end may be omitted and then decodes as null.
 */
package com.zenroza.vpn.qproxy

import kotlinx.serialization.Serializable

@Serializable
data class ServerPorts(
    val begin: Int,
    val end: Int? = null
)
