/*
 * Data event for a TLS connection, holding only its session action.
 */
package connectionevents

import com.zenroza.vpn.qproxy.QProxySessionAction as ProxyAction

data class TlsConnectedEvent(override val action: ProxyAction) : ConnectionEvent(action)
