/*
 * Data event for an HTTP request, with its action, an optional block URL and a safe-search flag
 * that defaults to false.
 */
package connectionevents

import com.zenroza.vpn.qproxy.QProxySessionAction as ProxyAction

data class HttpRequestEvent(override val action: ProxyAction,
                            val blockUrl: String? = null,
                            val safeSearch: Boolean = false) : ConnectionEvent(action)
