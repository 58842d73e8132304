package com.zenroza.qustodioapp.vpn

import android.content.Intent
import com.zenroza.vpn.VpnModule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HttpEventVpnServiceTest {

    @Test
    fun aVpnThatCannotBeSetUpIsReportedAndStops() {
        // The host's VPN system service establishes no interface.
        val service = Robolectric.buildService(HttpEventVpnService::class.java).create().startCommand(0, 1).get()

        val end = System.currentTimeMillis() + 20_000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(service.vpnRepository.isRunning.value)
        assertTrue(ShadowLog.getLogsForTag("HttpEventVpnService").any { it.msg == "VPN error" && it.throwable != null })
    }

    @Test
    fun aStopRequestStopsTheService() {
        val stop = Intent(VpnModule.ACTION_STOP)
        val service = Robolectric.buildService(HttpEventVpnService::class.java, stop).create().startCommand(0, 1).get()

        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
