package com.zenroza.vpn.proxy

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArcPacProxyServerTest {

    @Test
    fun chromeOnTheHostGoesDirect() {
        val script = ArcPacProxyServer().`buildPacScript$vpn`(ArcPacProxyServer.ARC_BRIDGE_CHROME_IP, 8123)
        assertEquals("function FindProxyForURL(url, host) { return \"DIRECT\"; }", script)
    }
}
