package com.zenroza.qustodioapp.service

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.provider.Telephony
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.protection.awaitOnMainLooper
import com.zenroza.qustodioapp.ui.blocker.blockers.pipblocker.PipBlockerActivity
import events.ShortcutType
import sms.parse.SmsObserver
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zenroza.qustodioapp.receiver.DeviceBootReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The protection service as ServiceHelper and the boot receiver start it; the accessibility service's PiP blocker. */
@RunWith(RobolectricTestRunner::class)
class ProtectionServiceTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    @Test
    fun theServiceHelperStartsTheForegroundServiceAndStopsIt() {
        app.appSettings.setAccountConfigured(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val locationFollowed = { locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        app.sessionConfig.startZenrozaService()
        val started = shadowOf(app).nextStartedService
        assertEquals(ZenrozaService::class.java.name, started.component!!.className)
        assertTrue(app.appSettings.isServiceActive)

        val controller = Robolectric.buildService(ZenrozaService::class.java, started).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertNotNull(notification)
        // While protection runs, its SMS component watches the message store and the location is followed.
        val smsObservers = { shadowOf(app.contentResolver).getContentObservers(Telephony.Sms.CONTENT_URI) }
        assertTrue(smsObservers().single() is SmsObserver)
        awaitOnMainLooper(locationFollowed)

        app.sessionConfig.stopZenrozaService()
        assertEquals(ZenrozaService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        controller.destroy()
        assertTrue(shadowOf(controller.get()).isForegroundStopped)
        assertTrue(smsObservers().isEmpty())
        awaitOnMainLooper { !locationFollowed() }
    }

    @Test
    fun afterBootTheServiceRestartsOnlyWhereProtectionWasOn() {
        app.appSettings.setAccountConfigured(true)
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedService)

        app.appSettings.isServiceActive = true
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(ZenrozaService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun thePipBlockerTakesAPictureInPictureWindowOffTheScreen() {
        val service = Robolectric.buildService(AccessibilityService::class.java).create().get()
        MainScope().launch { service.onMultiWindowModeTamperingEvent(ShortcutType.PIP_SCREEN) }
        ShadowLooper.idleMainLooper()
        val started = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == PipBlockerActivity::class.java.name }
        val pipBlocker = Robolectric.buildActivity(PipBlockerActivity::class.java, started).setup().get()
        assertTrue(pipBlocker.isFinishing)
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }
}
