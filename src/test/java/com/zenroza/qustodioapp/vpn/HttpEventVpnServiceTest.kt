package com.zenroza.qustodioapp.vpn

import android.app.Application
import android.content.Intent
import app.vpn.VpnRepository
import com.zenroza.vpn.VpnModule
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import vpn.VpnModuleFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = HttpEventVpnServiceTest.InjectingApp::class)
class HttpEventVpnServiceTest {

    /**
     * Gives the service what the app's object graph would.
     */
    class InjectingApp : Application(), HasAndroidInjector {
        lateinit var vpnRepository: VpnRepository

        override fun androidInjector() = AndroidInjector<Any> {
            (it as HttpEventVpnService).vpnRepository = vpnRepository
            it.dispatcher = Dispatchers.Unconfined
        }
    }

    @Test
    fun aVpnThatCannotBeSetUpIsReportedAndStops() {
        val app = RuntimeEnvironment.getApplication() as InjectingApp
        app.vpnRepository = VpnRepository(VpnModuleFactory(app), Dispatchers.Unconfined)

        // The host has no VPN system service, so the VPN cannot be set up.
        val service = Robolectric.buildService(HttpEventVpnService::class.java).create().startCommand(0, 1).get()

        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(app.vpnRepository.isRunning.value)
        assertTrue(ShadowLog.getLogsForTag("HttpEventVpnService").any { it.msg == "VPN error" && it.throwable != null })
    }

    @Test
    fun aStopRequestStopsTheService() {
        val app = RuntimeEnvironment.getApplication() as InjectingApp
        app.vpnRepository = VpnRepository(VpnModuleFactory(app), Dispatchers.Unconfined)

        val stop = Intent(VpnModule.ACTION_STOP)
        val service = Robolectric.buildService(HttpEventVpnService::class.java, stop).create().startCommand(0, 1).get()

        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
