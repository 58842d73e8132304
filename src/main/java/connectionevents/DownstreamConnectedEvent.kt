package connectionevents

import app.vpn.qproxy.ProxyAction

/**
 * Data class, so two instances with equal actions are equal.
 */
data class DownstreamConnectedEvent(override val action: ProxyAction) : ConnectionEvent(action)
