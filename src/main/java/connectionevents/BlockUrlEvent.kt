/*
 * Event with a session action and an optional block URL; it is a plain class, so equality is by
 * reference.
 */
package connectionevents

import com.zenroza.vpn.qproxy.QProxySessionAction as ProxyAction

class BlockUrlEvent(override val action: ProxyAction,
                    val blockUrl: String? = null) : ConnectionEvent(action)
