package app.network

import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.utils.AppSettings
import com.zenroza.qustodioapp.protection.awaitOnMainLooper
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.testing.ExitRecorder
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import com.zenroza.stubs.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import panic.PanicModeTest.Companion.setUpKidWithPanicContacts
import panic.PanicModeTest.Companion.startOnSettingsPort

/**
 * A set-up phone starting with the access token it stored, against the stand-in on the settings'
 * port: TokenAuthenticator refreshes on each 401 and retries, and ApiClient ends the session only
 * when the refresh itself is refused.
 */
@RunWith(RobolectricTestRunner::class)
class RunOutTokenTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var server: LocalServer

    @After
    fun stop() = server.stop()

    /** Sets up the kid's phone with protection on, as onboarding leaves it. */
    private fun setUp(tokenSeconds: Int) {
        server = startOnSettingsPort(tokenSeconds)
        setUpKidWithPanicContacts(server)
        app.appSettings.setAccountConfigured(true)
        app.appSettings.setServiceActive(true)
    }

    /** What the start does: the launcher screen comes up and the protection service starts. */
    private fun start() {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        app.initServices()
        Robolectric.buildService(ZenrozaService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    private fun answered(part: String) = server.received().any { it.contains(part) && it.contains(" -> ") }

    @Test
    fun aPhoneWhoseAccessTokenRanOutRefreshesOncePerRefusedCallAndKeepsItsSession() {
        setUp(tokenSeconds = 1)
        Thread.sleep(1500)
        val mark = server.received().size
        start()
        awaitOnMainLooper { answered("/details {") && answered("/safe-networks/settings/") }

        val requests = server.received().drop(mark)
        val refreshes = requests.count { it.contains("grant_type=refresh_token") }
        assertTrue(refreshes > 0)
        assertTrue("$requests", refreshes <= requests.count { it.endsWith("-> 401 token expired") })
        assertTrue(app.appSettings.isAccountConfigured)
        val me = app.getAppComponent().getService().getAccountMe().execute()
        assertEquals(200, me.code())
        assertEquals("parent@example.com", me.body()!!.email)
    }

    @Test
    fun aRefreshTokenTheServerNeverIssuedEndsTheSessionAndWipesTheApp() {
        setUp(tokenSeconds = 0)
        // A server that holds none of the phone's tokens.
        server.stop()
        server = startOnSettingsPort()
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
