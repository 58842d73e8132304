/*
 * Serializable proxy configuration holding server ports, a default DNS error behaviour and an
 * optional list of per-domain error behaviours, each stored under its SerialName key.
 */
package com.zenroza.vpn.qproxy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QProxyConfig(
    @SerialName("server_ports") val serverPorts: ServerPorts,
    @SerialName("dns_default_error_behavior") val dnsDefaultErrorBehaviour: DnsDefaultErrorBehaviour,
    @SerialName("dns_extended_error_behavior") val dnsExtendedErrorBehaviour: List<DnsExtendedErrorBehaviour>? = null
)
