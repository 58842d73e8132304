/*
 * Lists the routes a tunnel captures, and CATCH_ALL's zero-length IPv4 and IPv6 prefixes match
 * every address of both families.
 */
package com.zenroza.vpn.tunnel

/**
 * Routes of the tunnel.
 */
data class TunnelConfig(val routes: List<Route> = emptyList()) {

    data class Route(val address: String, val prefixLength: Int)

    companion object {
        /**
         * Catch all default route.
         */
        val CATCH_ALL = TunnelConfig(
            routes = listOf(
                Route("0.0.0.0", 0),
                Route("::", 0),
            )
        )
    }

}
