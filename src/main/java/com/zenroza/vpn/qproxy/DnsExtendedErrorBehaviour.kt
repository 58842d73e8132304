/*
 * Serializable pairing of a domain string with the DNS error action for it.
 */
package com.zenroza.vpn.qproxy

import kotlinx.serialization.Serializable

@Serializable
data class DnsExtendedErrorBehaviour(
    val domain: String,
    val action: DnsErrorAction,
)
