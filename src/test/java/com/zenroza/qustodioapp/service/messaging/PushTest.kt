package com.zenroza.qustodioapp.service.messaging

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.push.FcmPushRegistrar
import app.core.UpdateManager
import com.google.firebase.messaging.RemoteMessage
import com.zenroza.qustodioapp.testing.AppStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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

        service.appStateRepository.setBasicOnboardingCompleted(true)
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
        standIn.workManager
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
    fun aDataPushRunsThePushJobAndItsInterpreterRunsTheCommand() {
        val workManager: WorkManager = standIn.workManager
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("device")
            .addData("version", "1")
            .addData("method", "update_application")
            .addData("landing_url", "https://store.example/kids")
            .build())

        var job = workManager.getWorkInfosByTag(HandlePushDataMessageJob::class.java.name).get().single()
        // A one-time job: enqueued until its worker has run.
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.state.isFinished && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            job = workManager.getWorkInfoById(job.id).get()!!
        }
        assertEquals(WorkInfo.State.SUCCEEDED, job.state)
        while (UpdateManager.loadUpdate().landingUrl != "https://store.example/kids" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals("https://store.example/kids", UpdateManager.loadUpdate().landingUrl)
    }
}
