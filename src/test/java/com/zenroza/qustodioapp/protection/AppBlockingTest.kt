package com.zenroza.qustodioapp.protection

import android.content.Intent
import android.provider.Settings
import android.view.View
import accountauth.AccountStatus
import android.widget.TextView
import app.blocker.OverlayEvent
import app.blocker.PasswordRequestEvent
import app.blocker2.AppBlockerFragment
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import com.zenroza.qustodioapp.ui.passwordrequest.blocker.SettingsPasswordRequestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solbetix.SolbeTixFragment

/**
 * Rules the parent sets on the stand-in reach the device through the policy worker, and the
 * accessibility service blocks the apps they name.
 */
@RunWith(RobolectricTestRunner::class)
class AppBlockingTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var device: StandInDevice

    @Before
    fun setUp() {
        device = StandInDevice(app)
        device.startProtection()
    }

    @After
    fun tearDown() = device.stop()

    private fun blockGames(action: Int) {
        device.applyRules("""{"app_rules": {"is_application_list": true, "application_list": [
            {"exe": "com.example.games", "platform": 1, "action": $action},
            {"exe": "com.example.school", "platform": 1, "action": 0}]}}""")
    }

    @Test
    fun anAppTheRulesBlockOpensTheBlockScreenAndAnAllowedOneNothing() {
        blockGames(1)
        device.foreground("com.example.school")
        device.foreground("com.example.games")
        val started = device.nextStartedActivity()!!
        assertEquals(BlockerActivity::class.java.name, started.component!!.className)
        assertEquals(OverlayEvent, started.getSerializableExtra("PARAM_REASON"))
        assertEquals("com.example.games", started.getStringExtra("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE"))
        assertNull(device.nextStartedActivity())
    }

    @Test
    fun theBlockScreenNamesTheAppLeadsHomeAndClosesWhenTheRulesChange() {
        blockGames(1)
        device.foreground("com.example.games")
        val controller = Robolectric.buildActivity(BlockerActivity::class.java, device.nextStartedActivity()).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        assertTrue(fragment is AppBlockerFragment)
        val screen = fragment!!.requireView()
        assertEquals(app.getString(R.string.overlay_close_app_application_blocked),
            screen.findViewById<TextView>(R.id.app_blocker_description).text.toString())

        screen.findViewById<android.view.View>(R.id.app_blocker_action_button).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(activity.isFinishing)

        // The parent allows the app again: the worker fetches the new rules and the screen closes.
        blockGames(0)
        device.await { activity.isFinishing }
        controller.pause().stop().destroy()
    }

    @Test
    fun aDeviceLockThatComesWhileAnAppIsBlockedTakesOverTheBlockScreen() {
        blockGames(1)
        device.foreground("com.example.games")
        val controller = Robolectric.buildActivity(BlockerActivity::class.java, device.nextStartedActivity()).setup()
        val allDay = (1 shl 24) - 1
        device.applyRules("""{"time_restrictions": {"is_daily_limit": false, "is_lock_computer": true,
            "time_ranges": {"mon": $allDay, "tue": $allDay, "wed": $allDay, "thr": $allDay, "fri": $allDay, "sat": $allDay, "sun": $allDay}}}""")
        device.foreground("com.example.games")
        device.await { controller.get().supportFragmentManager.findFragmentById(R.id.fragment) is SolbeTixFragment }

        // The screen goes off and on: it shows the lock with the lock's details, not the app block's.
        controller.pause().stop().restart()
        val lock = controller.get().supportFragmentManager.findFragmentById(R.id.fragment)!!
        assertTrue(lock is SolbeTixFragment)
        assertNull(lock.requireArguments().getString("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE"))
        controller.stop().destroy()
    }

    @Test
    fun protectedSettingsAskForTheParentsPasswordAndOnlyTheRightOneUnlocks() {
        app.appSettings.isProtectAndroidSettings = true
        device.foreground("com.android.settings", "com.android.settings.Settings")
        val started = generateSequence { device.nextStartedActivity() }
            .first { it.component?.className == SettingsPasswordRequestActivity::class.java.name }
        assertTrue(started.getBooleanExtra("REQUEST_SETTINGS_UNLOCK", false))
        val activity = Robolectric.buildActivity(SettingsPasswordRequestActivity::class.java, started).setup().get()
        val confirm = activity.findViewById<View>(R.id.password_request_confirm_button)

        for (password in listOf("wrong-pass", StandInDevice.PASSWORD)) {
            activity.viewModel.password.value = password
            activity.viewModel.confirmation.value = password
            val before = activity.viewModel.accountStatus.value
            confirm.performClick()
            device.await { activity.viewModel.accountStatus.value !== before }
            val status = activity.viewModel.accountStatus.value!!.peek()
            if (password == StandInDevice.PASSWORD) {
                assertEquals(AccountStatus.VALID_CREDENTIALS, status)
                assertTrue(activity.isFinishing)
                assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).nextStartedActivity.action)
            } else {
                assertEquals(AccountStatus.INVALID_CREDENTIALS, status)
                assertFalse(activity.isFinishing)
            }
        }
    }
}
