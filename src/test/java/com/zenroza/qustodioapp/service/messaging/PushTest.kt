package com.zenroza.qustodioapp.service.messaging

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.push.FcmPushRegistrar
import android.app.NotificationManager
import app.check.ZenrozaCheckRunnable
import app.core.UpdateManager
import com.zenroza.qustodioapp.R
import com.google.firebase.messaging.RemoteMessage
import com.zenroza.qustodioapp.testing.AppStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push service as Android starts it: its token goes to the server stand-in, its data to the push job. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val standIn = AppStandIn()

    @After
    fun stop() = standIn.close()

    @Test
    fun aNewTokenIsRegisteredWithTheServerOnceOnboardingIsDone() {
        standIn.setUpDevice()
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        standIn.mark()

        service.onNewToken("fcm-token-1")

        val request = standIn.awaitReceived("/pushnotifications")
        assertTrue(request, request.contains("\"registration_id\":\"fcm-token-1\"") && request.contains("\"platform\":\"FCM\""))
        // Once the server took it, the registration is remembered (set when its answer arrives).
        val deadline = System.currentTimeMillis() + 10_000
        while (!standIn.app.appSettings.isRegisteredForMessagingFcm && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(standIn.app.appSettings.isRegisteredForMessagingFcm)
    }

    @Test
    fun atStartTheStoredTokenIsRegisteredWithTheServer() {
        standIn.setUpDevice()
        FcmPushRegistrar().storeToken(standIn.app, "fcm-token-2")
        standIn.mark()

        // The start-up setup, as ZenrozaApp.onCreate runs it.
        val app = standIn.app
        app.notificationsManager.run(app.appStateProvider.get().account,
            app.serviceManagerProvider.get().getAccountState().device, app.deviceReporter, app.ixdeLiaProvider.get())

        val request = standIn.awaitReceived("/pushnotifications")
        assertTrue(request, request.contains("\"registration_id\":\"fcm-token-2\""))
    }

    @Test
    fun anUpdatePushForANewerVersionShowsTheUpdateNoticeAndOneForAnOlderDoesNot() {
        val title = standIn.app.getString(R.string.update_notification_text_new, standIn.app.getString(R.string.app_name))
        val notices = shadowOf(standIn.app.getSystemService(NotificationManager::class.java))
        // The protection service's periodic check, which shows the notice.
        val check = ZenrozaCheckRunnable()

        pushUpdate("680.77.0")
        check.run()
        assertTrue(notices.allNotifications.none { shadowOf(it).contentTitle == title })

        pushUpdate("999.0.0")
        check.run()
        assertTrue(notices.allNotifications.any { shadowOf(it).contentTitle == title })
        assertEquals("https://store.example/kids", UpdateManager.updateStore.url)
    }

    /** The update command as the server pushes it, its version and page in the extras; waits until the push job has stored it. */
    private fun pushUpdate(version: String) {
        val workManager: WorkManager = standIn.workManager
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("device")
            .addData("version", "1")
            .addData("method", "update_application")
            .addData("extras", """{"version":"$version","landing_url":"https://store.example/kids"}""")
            .build())
        val job = workManager.getWorkInfosByTag(HandlePushDataMessageJob::class.java.name).get().last()
        assertEquals(WorkInfo.State.SUCCEEDED, standIn.awaitFinished(job.id).state)
        val deadline = System.currentTimeMillis() + 10_000
        while (UpdateManager.loadUpdate().versionName != version && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(version, UpdateManager.loadUpdate().versionName)
    }
}
