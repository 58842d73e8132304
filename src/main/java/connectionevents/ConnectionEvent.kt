/*
 * Sealed root of connection events, each exposing a proxy session action.
 */
package connectionevents

import com.zenroza.vpn.qproxy.QProxySessionAction as ProxyAction

sealed class ConnectionEvent(open val action: ProxyAction)
