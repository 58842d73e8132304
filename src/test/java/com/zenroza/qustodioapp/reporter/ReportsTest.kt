package com.zenroza.qustodioapp.reporter

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import app.accessibility.AccessibilityMalfunctionDetector
import app.autostart.XiaomiAutoStartManager
import app.di.AppModule
import app.di.Injector
import app.miui.autostart.MiuiAutoStartChecker
import app.setup.DeviceStateChecker
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import app.check.ZenrozaCheckRunnable
import app.core.UpdateManager
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.model.UpdateInfoModel
import com.zenroza.qustodioapp.testing.AppStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reports the app sends on its own: each reaches the server stand-in through the app's graph. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    private val standIn = AppStandIn()

    @After
    fun stop() = standIn.close()

    @Test
    fun theProtectionStatusIsReportedOnceUntilItChanges() {
        standIn.setUpDevice()
        standIn.mark()
        val reporter = standIn.app.deviceReporter

        reporter.reportProtectionStatus(true)
        assertTrue(standIn.awaitReceived("/options").contains("\"ServiceProtectionStatus\":\"on\""))
        val deadline = System.currentTimeMillis() + 10_000
        while (!standIn.app.appSettings.isLastReportedProtectionState && System.currentTimeMillis() < deadline) Thread.sleep(20)

        reporter.reportProtectionStatus(true)
        Thread.sleep(300)
        assertEquals(1, standIn.received("/options").size)
    }

    @Test
    fun aPermissionThatChangedIsReportedAndThenNotAgain() {
        standIn.setUpDevice()
        val app = standIn.app
        val service = ZenrozaService().also { Injector.component.injectZenrozaService(it) }
        val reporter = AppModule().provideDeviceSetup(service.setupPermissions, app.deviceReporter,
            DeviceStateChecker(app, AccessibilityMalfunctionDetector(app)), app.appSettings, service.vpnSetup,
            XiaomiAutoStartManager(MiuiAutoStartChecker(app)))
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            app.packageName + "/" + AccessibilityService::class.java.canonicalName)
        standIn.mark()

        runBlocking { reporter.syncPermissionsReporting() }
        assertTrue(standIn.awaitReceived("/options").contains("\"DeviceAccessibilityPermissionStatus\":\"on\""))
        val deadline = System.currentTimeMillis() + 10_000
        while (!app.appSettings.isLastReportedAccessibilityState() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        standIn.mark()
        runBlocking { reporter.syncPermissionsReporting() }
        Thread.sleep(300)
        assertTrue(standIn.received("DeviceAccessibilityPermissionStatus").isEmpty())
    }

    @Test
    fun theSetupStepReportsTheStoreTheAppCameFrom() {
        standIn.setUpDevice()
        standIn.mark()
        val app = standIn.app

        app.notificationsManager.run(app.appStateProvider.get().account,
            app.serviceManagerProvider.get().getAccountState().device, app.deviceReporter, app.ixdeLiaProvider.get())

        assertTrue(standIn.awaitReceived("/options").contains("\"store\":\"sideloaded\""))
    }

    @Test
    fun theServiceCheckReportsDeviceDetailsAndVersionAndShowsTheUpdateRequiredNotice() {
        standIn.setUpDevice()
        UpdateManager().applyUpdate(UpdateInfoModel("999.0.0", isRequired = true, landingUrl = "https://store.example/kids"))
        standIn.mark()

        ZenrozaCheckRunnable().run()

        assertTrue(standIn.awaitReceived("/details").contains("\"build_version\""))
        assertTrue(standIn.awaitReceived("/version").contains("680.78.0.2-family"))
        val notices = shadowOf(standIn.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val title = standIn.app.getString(R.string.update_notification_text_new, standIn.app.getString(R.string.app_name))
        val notice = notices.single { shadowOf(it).contentTitle == title }

        // Its tap opens the launcher with the update action, which opens the page the update named.
        val tap = shadowOf(notice.contentIntent).savedIntent
        assertEquals("UPDATE", tap.action)
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        assertEquals("https://store.example/kids", UpdateManager.updateStore.url)
    }
}
