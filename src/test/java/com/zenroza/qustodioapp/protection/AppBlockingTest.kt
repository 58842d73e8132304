package com.zenroza.qustodioapp.protection

import android.content.Intent
import app.blocker.OverlayEvent
import android.view.accessibility.AccessibilityEvent
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executors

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
    }

    @After
    fun tearDown() = device.stop()

    private fun runPolicyWorker(): ListenableWorker.Result =
        TestWorkerBuilder.from(app, UpdatePolicyWorker::class.java, Executors.newSingleThreadExecutor()).build().startWork().get()

    private fun foreground(packageName: String) {
        val service = Robolectric.buildService(AccessibilityService::class.java).create().get()
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            this.packageName = packageName
            className = "$packageName.MainActivity"
            eventTime = 1000
        }
        service.onAccessibilityEvent(event)
    }

    /** The next screen started, waiting for the block decision the service makes off the main thread. */
    private fun nextStartedActivity(): Intent? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun anAppTheRulesBlockOpensTheBlockScreenAndAnAllowedOneNothing() {
        assertEquals(200, device.putRules("""{"app_rules": {"is_application_list": true, "application_list": [
            {"exe": "com.example.games", "platform": 1, "action": 1},
            {"exe": "com.example.school", "platform": 1, "action": 0}]}}"""))
        device.startProtection()
        assertEquals(ListenableWorker.Result.success(), runPolicyWorker())

        foreground("com.example.school")
        foreground("com.example.games")
        val started = nextStartedActivity()!!
        assertEquals(BlockerActivity::class.java.name, started.component!!.className)
        assertEquals(OverlayEvent, started.getSerializableExtra("PARAM_REASON"))
        assertEquals("com.example.games", started.getStringExtra("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE"))
        assertNull(nextStartedActivity())
    }
}
