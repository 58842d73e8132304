package com.zenroza.qustodioapp.ixdelia

import android.app.ActivityManager
import android.content.ComponentName
import android.net.ConnectivityManager
import com.sun.net.httpserver.HttpServer
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.testing.AppStandIn
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * Safe networks: the settings come from the server stand-in, the configured address is probed (a
 * school's gateway on loopback stands for it) and what was found is reported back.
 */
@RunWith(RobolectricTestRunner::class)
class SafeNetworksTest {

    private val standIn = AppStandIn()
    @Volatile
    private var gatewayNetwork = "hill"
    private val gateway = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/network") { exchange ->
            val body = """{"organisation_name":"Hill School","network":"$gatewayNetwork"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stop() {
        gateway.stop(0)
        standIn.close()
    }

    /** The parent's side: puts the device's safe networks on the stand-in. */
    private fun configureSafeNetwork(match: String) {
        val account = standIn.app.appStateProvider.get().account.displayUid
        val device = standIn.app.serviceManagerProvider.get().getAccountState().device!!.uid
        val url = "http://127.0.0.1:${gateway.address.port}/network"
        val connection = URL("${standIn.server.baseUrl()}/accounts/$account/devices/$device/safe-networks/settings")
            .openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer " + standIn.app.getAppComponent().getSessionCredentials().accessToken)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write("""{"networks":[{"url":"$url","expected_status_code":200,"expected_content_match":[$match]}]}""".toByteArray())
        }
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun onTheConfiguredNetworkItsDetectionIsReported() {
        standIn.setUpDevice()
        configureSafeNetwork("""{"network":"hill"}""")
        standIn.mark()

        standIn.app.ixdeLiaProvider.get().refresh("test")

        standIn.awaitReceived("safe-networks/settings")
        val event = standIn.awaitReceived("safe_networks_event")
        assertTrue(event, event.contains("\"type\":701") && event.contains("Hill School"))
        assertTrue(standIn.app.ixdeLiaProvider.get().isActive())
    }

    @Test
    fun aGatewayAnsweringOtherContentIsNoSafeNetwork() {
        standIn.setUpDevice()
        configureSafeNetwork("""{"network":"valley"}""")
        standIn.mark()

        standIn.app.ixdeLiaProvider.get().refresh("test")

        standIn.awaitReceived("safe-networks/settings")
        Thread.sleep(500)
        assertEquals(emptyList<String>(), standIn.received("safe_networks_event"))
    }

    @Test
    fun whileProtectionRunsANewNetworkIsCheckedAndLeavingTheSafeOneReported() {
        standIn.setUpDevice()
        standIn.appState().setBasicOnboardingCompleted(true)
        val app = standIn.app
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ZenrozaService::class.java) }))
        configureSafeNetwork("""{"network":"hill"}""")
        val ixdeLia = app.ixdeLiaProvider.get()
        ixdeLia.setup()
        ixdeLia.refresh("test")
        standIn.awaitReceived("safe_networks_event")
        standIn.mark()

        gatewayNetwork = "elsewhere"
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            .forEach { it.onAvailable(ShadowNetwork.newInstance(2)) }

        val event = standIn.awaitReceived("safe_networks_event")
        assertTrue(event, event.contains("\"type\":702"))
    }
}
