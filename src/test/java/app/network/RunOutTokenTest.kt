package app.network

import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.protection.awaitOnMainLooper
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.testing.AppStandIn
import com.zenroza.qustodioapp.testing.ExitRecorder
import com.zenroza.qustodioapp.testing.pointApiClientAt
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import com.zenroza.qustodioapp.utils.AppSettings
import com.zenroza.stubs.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A set-up phone starting with the access token it stored: TokenAuthenticator refreshes on each 401
 * and retries, and ApiClient ends the session only when the refresh itself is refused.
 */
@RunWith(RobolectricTestRunner::class)
class RunOutTokenTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    /** The kid's phone with protection on, as onboarding leaves it. */
    private fun setUp(tokenSeconds: Int): AppStandIn {
        val standIn = AppStandIn(tokenSeconds)
        standIn.setUpDevice()
        app.appSettings.setServiceActive(true)
        return standIn
    }

    /** What the start does: the launcher screen comes up and the protection service starts. */
    private fun start() {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        app.initServices()
        Robolectric.buildService(ZenrozaService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    @Test
    fun aPhoneWhoseAccessTokenRanOutRefreshesOncePerRefusedCallAndKeepsItsSession() = setUp(tokenSeconds = 1).use { standIn ->
        Thread.sleep(1500)
        standIn.mark()
        start()
        awaitOnMainLooper { listOf("/details {", "/safe-networks/settings/").all { standIn.received(it).any { r -> r.contains(" -> ") } } }
        // The start's calls all answered, none left in flight to find the stand-in stopped halfway through a refresh.
        var taken = -1
        awaitOnMainLooper {
            val received = standIn.received("")
            (received.size == taken && received.all { it.contains(" -> ") }).also { taken = received.size; Thread.sleep(300) }
        }

        val refreshes = standIn.received("grant_type=refresh_token").size
        assertTrue(refreshes > 0)
        assertTrue(standIn.received("/").toString(), refreshes <= standIn.received("-> 401 token expired").size)
        assertTrue(app.appSettings.isAccountConfigured)
        val me = app.getAppComponent().getService().getAccountMe().execute()
        assertEquals(200, me.code())
        assertEquals("parent@example.com", me.body()!!.email)
    }

    @Test
    fun aRefreshTokenTheServerNeverIssuedEndsTheSessionAndWipesTheApp() = setUp(tokenSeconds = 0).use {
        // A server that holds none of the phone's tokens.
        val server = LocalServer.start(0)
        pointApiClientAt(app, server)
        val exits = ExitRecorder()
        System.setSecurityManager(exits)
        try {
            start()
            awaitOnMainLooper { exits.status != null }
            // The calls still to come get no answer, rather than ending the session again after the test.
            server.stop()
            Thread.sleep(1000)
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(0, exits.status)
        assertTrue(server.received().any { it.contains("grant_type=refresh_token") && it.contains("-> 401") })
        // The stored settings are cleared; the running process keeps its cached copy until the restart.
        assertFalse(AppSettings(app).isAccountConfigured)
    }
}
