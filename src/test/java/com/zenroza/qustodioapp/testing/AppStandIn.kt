package com.zenroza.qustodioapp.testing

import api.session.ApiClient
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.stubs.LocalServer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import zenroza.qustodioapp.api.network.model.ProfileCreatePost

/**
 * The server stand-in on a free port, its tokens living an hour unless given a number of seconds; the
 * app's own ApiClient, built from its settings, is pointed at it. Requests the app still makes after
 * the test go to that port, closed by then, and reach no other test's stand-in.
 */
class AppStandIn(tokenSeconds: Int = 0) : AutoCloseable {

    val server: LocalServer = LocalServer.start(0, tokenSeconds)
    val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    init {
        pointApiClientAt(app, server)
    }

    /** Signs a parent up, registers this device and links a kid profile to it, through the app's repositories. */
    fun setUpDevice(email: String = "parent@example.com") = runBlocking {
        val auth = app.appStateProvider.get()
        val setup = app.serviceManagerProvider.get()
        auth.signUp("Parent", email, "secret-pass")
        setup.createDevice("Tablet")
        setup.createProfile(ProfileCreatePost().apply { name = "Kid"; birth_date = "2015-01-01" })
        val profile = (setup.fetchAccountProfiles() as app.coroutines.Result.Success).data.single()
        setup.selectProfile(profile)
        app.appSettings.setAccountConfigured(true)
    }

    private var mark = 0

    /** From here on, received and awaitReceived see only the requests taken after this call. */
    fun mark() {
        mark = server.received().size
    }

    /** Requests ("METHOD /path body") taken since the mark that contain the given part. */
    fun received(part: String): List<String> = server.received().drop(mark).filter { it.contains(part) }

    /** Waits up to ten seconds for a request since the mark that contains the given part. */
    fun awaitReceived(part: String): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            received(part).lastOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the stand-in took no request with $part; it took ${server.received().drop(mark)}")
    }

    /** The app's WorkManager: the test driver the test host started the app with, running enqueued work at once. */
    val workManager: WorkManager get() = WorkManager.getInstance(app)

    /**
     * Enqueues the work off the main thread, as the app's database wants, and waits until it has
     * finished (a coroutine worker ends on its own dispatcher).
     */
    fun run(request: WorkRequest): WorkInfo {
        Executors.newSingleThreadExecutor().submit { workManager.enqueue(request).result.get() }.get()
        return awaitFinished(request.id)
    }

    fun awaitFinished(id: UUID): WorkInfo {
        val deadline = System.currentTimeMillis() + 10_000
        var info = workManager.getWorkInfoById(id).get()!!
        // ENQUEUED after a run: the work asked to be retried; before one, it has not started yet.
        while (!info.state.isFinished && !(info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            info = workManager.getWorkInfoById(id).get()!!
        }
        return info
    }

    override fun close() {
        server.stop()
    }
}

/** Points the app's own ApiClient, built at start from the settings, at the stand-in's port. */
fun pointApiClientAt(app: ZenrozaApp, server: LocalServer) {
    val client = app.getAppComponent()
    for ((name, value) in listOf("baseUrl" to server.baseUrl() + "/", "baseUrlV2" to server.baseUrlV2() + "/")) {
        ApiClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(client, value)
    }
    val identification = ApiClient::class.java.getDeclaredField("clientIdentification").apply { isAccessible = true }.get(client)
    val factory = ApiClient::class.java.getDeclaredField("clientFactory").apply { isAccessible = true }
    factory.set(client, factory.type.constructors.single().newInstance(server.baseUrl() + "/", identification))
}
