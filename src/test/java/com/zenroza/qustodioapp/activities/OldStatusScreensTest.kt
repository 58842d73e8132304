package com.zenroza.qustodioapp.activities

import android.app.AlarmManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.ui.removedevice.RemoveDeviceActivity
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
import org.robolectric.shadows.ShadowDialog

/**
 * The older version's status and settings screens, each started by its intent on a device set up
 * against the server stand-in (StandInDevice): the status, the device settings, disabling protection.
 */
@RunWith(RobolectricTestRunner::class)
class OldStatusScreensTest {

    private lateinit var app: ZenrozaApp
    private lateinit var device: StandInDevice

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as ZenrozaApp
        device = StandInDevice(app, paid = false)
        device.markServiceRunning()
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setActiveAdmin(ComponentName(app, ZenrozaDeviceAdminReceiver::class.java))
    }

    @After
    fun tearDown() = device.stop()

    @Test
    fun theStatusShowsProtectionAndLeadsToTheDeviceSettingsWhoseSwitchesSetTheProtections() {
        val status = Robolectric.buildActivity(ConfigurationActivity::class.java, Intent(app, ConfigurationActivity::class.java)).setup().get()
        status.statusProvider.updateStatus()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.active_message, app.getString(R.string.app_name)),
            status.findViewById<TextView>(R.id.txtMessage).text.toString())

        status.findViewById<android.view.View>(R.id.btnBottomItem).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(DeviceSettingsActivity::class.java.name, next.component!!.className)
        val settings = Robolectric.buildActivity(DeviceSettingsActivity::class.java, next).setup().get()
        val password = settings.findViewById<CompoundButton>(R.id.passwordSwitch)
        assertEquals(app.settings.isRequireZenrozaPassword, password.isChecked)
        password.performClick()
        settings.findViewById<CompoundButton>(R.id.androidSettingsSwitch).performClick()
        assertEquals(password.isChecked, app.settings.isRequireZenrozaPassword)
        assertEquals(true, app.settings.isProtectAndroidSettings)
    }

    @Test
    fun listenersThatStopListeningWhenToldOfAChangeLeaveTheOthersToldToo() {
        val status = Robolectric.buildActivity(ConfigurationActivity::class.java, Intent(app, ConfigurationActivity::class.java)).setup().get().statusProvider
        val told = mutableListOf<ZenrozaStatus.IZenrozaStatus>()
        val once = List(2) { object : ZenrozaStatus.IZenrozaStatus {
            override fun onStatusChanged(changed: ZenrozaStatus.eZenrozaStatus) { told += this; status.removeListener(this) }
        } }
        once.forEach(status::addListener)
        status.updateStatus()
        assertEquals(once.toSet(), told.toSet())
    }

    @Test
    fun configuringOnlineShowsItsLoadingDialogOnlyWhenItGoesOnlineAndNotPastTheScreen() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(ConfigurationActivity::class.java, Intent(app, ConfigurationActivity::class.java)).setup()
        screen.get().findViewById<android.view.View>(R.id.btnTopItem).performClick()
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(connectivity).setActiveNetworkInfo(network)
        screen.get().findViewById<android.view.View>(R.id.btnTopItem).performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        screen.pause().stop().destroy()
        assertFalse(loading.isShowing)
    }

    @Test
    fun anUpdateStatusStaysWhenTheProtectionStatusChanges() {
        val status = Robolectric.buildActivity(ConfigurationActivity::class.java, Intent(app, ConfigurationActivity::class.java)).setup().get().statusProvider
        status.updateStatus()
        try {
            status.setAppStatus(ZenrozaStatus.ZenrozaAppStatus.UPDATE_REQUIRED)
            app.settings.setAccountConfigured(false)
            status.updateStatus()
            assertEquals(ZenrozaStatus.eZenrozaStatus.NOT_CONFIGURED, status.status)
            assertEquals(ZenrozaStatus.ZenrozaAppStatus.UPDATE_REQUIRED, status.status.appStatus)
        } finally {
            status.setAppStatus(ZenrozaStatus.ZenrozaAppStatus.UPDATED)
        }
    }

    @Test
    fun leftWhileThePasswordGuardsTheSettingsTheStatusClosesAndWithoutItStays() {
        app.settings.setRequireZenrozaPassword(true)
        val locked = Robolectric.buildActivity(ConfigurationActivity::class.java, Intent(app, ConfigurationActivity::class.java)).setup().pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(locked.get().isFinishing)

        app.settings.setRequireZenrozaPassword(false)
        val open = Robolectric.buildActivity(ConfigurationActivity::class.java, Intent(app, ConfigurationActivity::class.java)).setup().pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(open.get().isFinishing)
    }

    @Test
    fun disablingForAWhileStopsProtectionAndSchedulesItsReturnHalfAnHourLater() {
        val options = Robolectric.buildActivity(DisableOptionsActivity::class.java, Intent(app, DisableOptionsActivity::class.java)).setup().get()
        options.findViewById<android.view.View>(R.id.btnTopItem).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(DisableTemporaryActivity::class.java.name, next.component!!.className)
        options.findViewById<android.view.View>(R.id.btnBottomItem).performClick()
        assertEquals(RemoveDeviceActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val disable = Robolectric.buildActivity(DisableTemporaryActivity::class.java, next).setup().get()
        val before = System.currentTimeMillis()
        disable.findViewById<android.view.View>(R.id.btnFinish).performClick()

        val reenable = app.settings.reenableSchedule
        assertTrue(reenable in before + 29 * MINUTE..before + 31 * MINUTE)
        assertEquals(false, app.settings.isServiceActive)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertEquals(ZenrozaService::class.java.name, shadowOf(alarm!!.operation).savedIntent.component!!.className)
        assertTrue(disable.isFinishing)
    }

    private companion object {
        const val MINUTE = 60_000L
    }
}
