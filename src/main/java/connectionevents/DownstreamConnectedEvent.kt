/*
 * Data event for a downstream connection, holding only its session action.
 */
package connectionevents

import com.zenroza.vpn.qproxy.QProxySessionAction as ProxyAction

data class DownstreamConnectedEvent(override val action: ProxyAction) : ConnectionEvent(action)
