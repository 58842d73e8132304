package com.zenroza.qustodioapp.protection

import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.AppComponent
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker
import kotlinx.coroutines.runBlocking
import vpn.VpnModuleFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.security.KeyStore
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The protection service's periodic work, one run a second, as the service runs it. */
@RunWith(RobolectricTestRunner::class)
class PeriodicWorkTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var device: StandInDevice

    @Before
    fun setUp() {
        device = StandInDevice(app)
    }

    @After
    fun tearDown() = device.stop()

    /** A second of the service's life; the periodic work then runs off the main thread. */
    private fun tickUntil(condition: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            repeat(10) {
                ShadowLooper.idleMainLooper()
                if (condition()) return
                Thread.sleep(20)
            }
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun foregroundUseCountsTowardTheDailyLimitWarnsAndPastTheLimitBlocks() {
        val fifteen = 15
        val five = 5
        assertEquals(200, device.putRules("""{"time_restrictions": {"is_daily_limit": true, "is_lock_computer": false,
            "quotas": {"mon": $fifteen, "tue": $fifteen, "wed": $fifteen, "thr": $fifteen, "fri": $fifteen, "sat": $fifteen, "sun": $fifteen}},
            "app_rules": {"is_application_list": true, "application_list": [{"exe": "com.example.games", "platform": 1, "action": -1,
            "mon_quota": $five, "tue_quota": $five, "wed_quota": $five, "thr_quota": $five, "fri_quota": $five, "sat_quota": $five, "sun_quota": $five}]}}"""))
        // The service has the policy worker fetch the rules as it starts.
        device.startProtection()
        device.await {
            WorkManager.getInstance(app).getWorkInfosByTag(UpdatePolicyWorker::class.java.name).get()
                .any { it.state == WorkInfo.State.SUCCEEDED }
        }
        shadowOf(app.getSystemService(UsageStatsManager::class.java))
            .addEvent("com.example.games", System.currentTimeMillis() - 1000, UsageEvents.Event.ACTIVITY_RESUMED)

        val warning = app.getString(R.string.alert_internet_left_description, 15)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        tickUntil { notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TEXT) == warning } }
        // The app's own limit warns on screen too (the app is not installed here, so it has no name).
        assertEquals(app.getString(R.string.time_almost_up_alert, "", five), ShadowToast.getTextOfLatestToast())
        val stored = Executors.newSingleThreadExecutor().submit<List<Int>> {
            ZenrozaRoomDatabase.getDatabase(app).eventDao().getAll().filter { it.packageName == "com.example.games" }.map { it.totalUsage }
        }.get()
        assertTrue(stored.single() >= 1)

        // The rest of the day's use goes by: the next second reaches the limit.
        AppComponent().monitor.setDailyUsage(fifteen * 60 - 1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val started = generateSequence { device.nextStartedActivity() }
            .first { it.component?.className == BlockerActivity::class.java.name }
        assertEquals("TIME_BLOCK_DAILY_TIME_LIMIT", started.getStringExtra("TIME_BLOCK_ORIGIN"))
        assertEquals("com.example.games", started.getStringExtra("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE"))
    }

    @Test
    fun theVpnConsentAndCertificateTheKidGivesAreReportedWithTheVpnNowUsable() {
        device.startProtection()
        ShadowVpnService.setPrepareResult(null)
        val certificate = runBlocking { VpnModuleFactory(app).createVpnModule()!!.getCertificate() }
        KeyStore.getInstance("AndroidCAStore").apply { load(null) }.setCertificateEntry("user:vpn", certificate)
        tickUntil {
            val reported = device.server.received().filter { it.contains("/options") }.joinToString()
            listOf("\"VpnPermissionStatus\":\"on\"", "\"CertificateInstallStatus\":\"on\"", "\"is_localvpn\":\"true\"").all { it in reported }
        }
    }
}
