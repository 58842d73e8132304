package com.zenroza.vpn.proxy

import java.net.Socket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArcPacProxyServerTest {

    @Test
    fun androidAppsAreSentToTheLocalProxy() {
        val server = ArcPacProxyServer("127.0.0.1")
        server.start(8123)
        try {
            val answer = Socket("127.0.0.1", server.port).use { socket ->
                socket.getOutputStream().write("GET /proxy.pac HTTP/1.1\r\nHost: pac\r\n\r\n".toByteArray())
                socket.getInputStream().readBytes().toString(Charsets.UTF_8)
            }
            assertTrue(answer.startsWith("HTTP/1.1 200 OK"))
            assertTrue(answer.contains("Content-Type: application/x-ns-proxy-autoconfig"))
            assertTrue(answer.endsWith("return \"PROXY 127.0.0.1:8123\"; }"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun chromeOnTheHostGoesDirect() {
        val script = ArcPacProxyServer().`buildPacScript$vpn`(ArcPacProxyServer.ARC_BRIDGE_CHROME_IP, 8123)
        assertEquals("function FindProxyForURL(url, host) { return \"DIRECT\"; }", script)
    }
}
