package com.zenroza.qustodioapp.protection

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import app.coroutines.Result
import com.google.gson.JsonParser
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.testing.pointApiClientAt
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker
import com.zenroza.qustodioapp.workers.base.WorkerScheduler
import com.zenroza.stubs.LocalServer
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import zenroza.qustodioapp.api.network.model.ProfileCreatePost

/**
 * A set-up kid's device on the in-process server stand-in: the app's own ApiClient points at it, and
 * the app's repositories sign a parent up, register this device and link a kid profile. [putRules]
 * sets the profile's rules as the parent would, through the stand-in's rules path.
 */
class StandInDevice(val app: ZenrozaApp, paid: Boolean = true) {

    val server: LocalServer = LocalServer.start(0)
    private val http = OkHttpClient()
    val profileId: Int
    private val accountId: String

    init {
        pointApiClientAt(app, server)

        val auth = app.appStateProvider.get()
        val setup = app.serviceManagerProvider.get()
        profileId = runBlocking {
            auth.signUp("Parent", EMAIL, PASSWORD)
            setup.createDevice("Kid's phone")
            val id = (setup.createProfile(ProfileCreatePost().apply { name = "Kid"; birth_date = "2015-01-01" })
                as Result.Success).data.id
            val profile = (setup.fetchAccountProfiles() as Result.Success).data.single { it.id == id }
            setup.fetchProfileDevices(profile)
            setup.selectProfile(profile)
            id
        }
        accountId = auth.account.displayId!!
        app.appSettings.setAccountConfigured(true)
        if (paid) server.setPaidPlanForTest(EMAIL)
    }

    /** Replaces sections of the kid's rules as the parent does; returns the stand-in's HTTP status. */
    fun putRules(json: String): Int {
        val token = http.newCall(Request.Builder().url(server.baseUrl() + "/oauth2/access_token/")
            .post(FormBody.Builder().add("grant_type", "password").add("client_id", "parents-web")
                .add("client_secret", "parents-web").add("username", EMAIL).add("password", PASSWORD).build())
            .build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["access_token"].asString }
        return http.newCall(Request.Builder().url(server.baseUrl() + "/accounts/$accountId/profiles/$profileId/rules")
            .header("Authorization", "Bearer $token")
            .put(json.toRequestBody("application/json".toMediaType())).build()).execute().use { it.code }
    }

    /**
     * Protection on as the app turns it on: ServiceHelper starts the foreground service, which Android
     * then creates and lists as running.
     */
    fun startProtection(): ServiceController<ZenrozaService> {
        app.sessionConfig.enableProtection()
        val controller = Robolectric.buildService(ZenrozaService::class.java, shadowOf(app).nextStartedService)
        markServiceRunning()
        return controller.create().startCommand(0, 1)
    }

    fun markServiceRunning() = markServiceRunning(app)

    /** The parent's rules put on the stand-in and applied on the device by the policy worker. */
    fun applyRules(json: String) {
        assertEquals(200, putRules(json))
        assertEquals(ListenableWorker.Result.success(), runPolicyWorker())
    }

    /** The policy worker as WorkManager runs it on its background executor, asked to check the rules now. */
    fun runPolicyWorker(): ListenableWorker.Result =
        TestWorkerBuilder.from(app, UpdatePolicyWorker::class.java, Executors.newSingleThreadExecutor())
            .setInputData(workDataOf(WorkerScheduler.WorkerPrefKeys.blockManagerInitializedKey to true))
            .build().startWork().get()

    /** The accessibility event of an app's window coming to the foreground. */
    fun foreground(packageName: String, className: String = "$packageName.MainActivity") {
        val service = Robolectric.buildService(AccessibilityService::class.java).create().get()
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            this.packageName = packageName
            this.className = className
            eventTime = 1000
        })
    }

    /** The next screen started, waiting for the block decision the service makes off the main thread. */
    fun nextStartedActivity(): Intent? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    fun await(condition: () -> Boolean) = awaitOnMainLooper(condition)

    fun stop() = server.stop()

    companion object {
        const val EMAIL = "parent@example.com"
        const val PASSWORD = "secret-pass"
    }
}

/** Android lists the protection service as running, which is how the app tells protection is on. */
fun markServiceRunning(app: Context) {
    shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
        ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ZenrozaService::class.java) }))
}

/** Runs the main looper until the condition holds, for work the app does on other threads. */
fun awaitOnMainLooper(condition: () -> Boolean) {
    repeat(250) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met")
}
