package com.zenroza.qustodioapp.protection

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import time.TimeSync
import java.util.concurrent.Executors

/** Screen time as the protection service's screen-state receiver counts it, stored and reported. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var device: StandInDevice
    private val stored = ZenrozaRoomDatabase.getDatabase(app).smsDao
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        device = StandInDevice(app)
        device.startProtection()
    }

    @After
    fun tearDown() = device.stop()

    private fun storedSeconds() = io.submit<List<Long>> { stored.all.map { it.getSeconds() } }.get()

    /** The screen on with the user present, thirty seconds of use, then the screen off. */
    private fun screenSession() {
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        device.await { app.appSettings.lastScreenOn > 0 }
        app.appSettings.setLastScreenOn(TimeSync.currentTimeMillis() - 30_000)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    }

    @Test
    fun screenTimeIsStoredOfflineAndReportedWithTheNextSession() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        screenSession()
        device.await { storedSeconds().isNotEmpty() }
        assertTrue(storedSeconds().single() in 30L..40L)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        app.appSettings.setLastScreenOn(0)
        screenSession()
        device.await { storedSeconds().isEmpty() }
    }
}
