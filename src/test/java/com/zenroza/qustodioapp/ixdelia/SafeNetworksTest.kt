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
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Safe networks: the settings come from the server stand-in, the configured address is probed (a
 * school's gateway on loopback stands for it) and what was found is reported back.
 */
@RunWith(RobolectricTestRunner::class)
class SafeNetworksTest {

    private val standIn = AppStandIn()
    @Volatile private var gatewayNetwork = "hill"
    private val probes = AtomicInteger()
    private val gateway = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/network") { exchange ->
            val body = """{"organisation_name":"Hill School","network":"$gatewayNetwork"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
            probes.incrementAndGet()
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

    /** Monitoring counts as active once the first check has finished. */
    private fun awaitActive(ixdeLia: IxdeLia): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!ixdeLia.isActive() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return ixdeLia.isActive()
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
        assertTrue(awaitActive(standIn.app.ixdeLiaProvider.get()))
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
    fun joiningANetworkProbesTheConfiguredAddressAndReportsTheSafeNetwork() {
        standIn.setUpDevice()
        configureSafeNetwork("""{"network":"hill"}""")
        gatewayNetwork = "valley"
        // Protection on: the service Android creates watches the networks the device joins.
        val app = standIn.app
        app.sessionConfig.startZenrozaService()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ZenrozaService::class.java) }))
        Robolectric.buildService(ZenrozaService::class.java, shadowOf(app).nextStartedService).create()
        // The service's first check probes the address: another network answers.
        val deadline = System.currentTimeMillis() + 10_000
        while (probes.get() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        standIn.mark()

        gatewayNetwork = "hill"
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }

        val event = standIn.awaitReceived("safe_networks_event")
        assertTrue(event, event.contains("\"type\":701") && event.contains("Hill School"))
        assertEquals(2, probes.get())
    }
}
