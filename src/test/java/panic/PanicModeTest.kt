package panic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.telephony.SmsManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.coroutines.Result
import app.di.Injector
import app.location.db.LocationRequest
import com.android.internal.telephony.ISms
import com.google.gson.JsonParser
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper
import com.zenroza.qustodioapp.model.TrustedContactStatus
import com.zenroza.qustodioapp.protection.markServiceRunning
import com.zenroza.qustodioapp.reporter.getEventQueue
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonActivity
import com.zenroza.stubs.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import java.lang.reflect.Proxy
import java.net.BindException
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Panic mode from its button, through the app's own session, SMS and reporting code, against the
 * server stand-in on the address the app's settings name (api/base_url).
 */
@RunWith(RobolectricTestRunner::class)
class PanicModeTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private val manager get() = app.credentialManager.storage
    private lateinit var server: LocalServer

    @Before
    fun start() {
        server = startOnSettingsPort()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun withTwoTrustedContactsStartingSendsTwoSmsAndReportsItOnAndStoppingReportsItOff() {
        // A contact who has not confirmed yet gets nothing.
        setUpKidWithPanicContacts(server, "Ann" to "+34600000001", "Bob" to "+34600000002", pending = "Cid" to "+34600000003")
        allowSms()
        val activity = Robolectric.buildActivity(PanicButtonActivity::class.java).setup().get()
        val button = activity.findViewById<View>(R.id.internal_circle)

        button.performClick()
        val alerts = sentSms(2)
        assertEquals(listOf("+34600000001", "+34600000002"), alerts.map { it.destinationAddress })
        assertTrue(alerts.all { it.parts.joinToString("").startsWith("Kid has pressed the panic button") })
        alerts.forEach { it.sentIntents[0].send(app, Activity.RESULT_OK, null) }
        runUntil { panicReported(server) == true && manager.isRunning }
        // The panic screen lists the contacts alerted, and each one's result is kept in the trusted-contacts store.
        assertEquals(3, activity.findViewById<ViewGroup>(R.id.text_linear_content).childCount)
        assertEquals("Bob has been alerted", activity.findViewById<TextView>(R.id.text_linear_title).text.toString())
        val stored = afterDatabaseTasks { ZenrozaDatabaseOrmHelper.getInstance(app).getDao(TrustedContactStatus::class.java).queryForAll() }
        assertEquals(mapOf("Ann" to true, "Bob" to true), stored.filter { it.contact.isSmsContact }.associate { it.contact.name to it.smsStatus.sent })

        button.performClick()
        val allClear = sentSms(2)
        assertTrue(allClear.all { it.parts.joinToString("").startsWith("Kid has turned off the panic button") })
        // The stop ends three seconds after the server has the report.
        runUntil(Duration.ofMillis(500)) { panicReported(server) == false && !manager.isPanicEnabled }
    }

    @Test
    fun aMessageTheRadioCouldNotSendIsMarkedFailedAndSentAgainTenSecondsLater() {
        setUpKidWithPanicContacts(server, "Ann" to "+34600000001")
        allowSms()
        Robolectric.buildActivity(PanicButtonActivity::class.java).setup().get()
            .findViewById<View>(R.id.internal_circle).performClick()

        sentSms(1).single().sentIntents[0].send(app, SmsManager.RESULT_ERROR_NO_SERVICE, null)
        val again = sentSms(1, Duration.ofSeconds(1)).single()
        assertEquals("+34600000001", again.destinationAddress)
        val ann = afterDatabaseTasks { ZenrozaDatabaseOrmHelper.getInstance(app).getDao(TrustedContactStatus::class.java).queryForAll() }
            .single { it.contact.isSmsContact }
        assertEquals(102, ann.smsStatus.errorCode)
        assertEquals(false, ann.smsStatus.sent)
    }

    @Test
    fun aReportAskedBeforeTheDeviceIsRegisteredDoesNotHoldBackTheNextOne() {
        val contacts = manager.deviceController
        // No device is registered yet, so this report can't go out.
        contacts.notifyPanicMode(true)
        setUpKidWithPanicContacts(server)
        contacts.notifyPanicMode(true)
        runUntil { panicReported(server) == true }
    }

    @Test
    fun withoutTheSmsPermissionTheMessagingAppOpensWithTheAlertForEveryContact() {
        setUpKidWithPanicContacts(server, "Ann" to "+34600000001", "Bob" to "+34600000002")
        val activity = Robolectric.buildActivity(PanicButtonActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.internal_circle).performClick()
        runUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val messaging = shadowOf(app).nextStartedActivity
        assertEquals("smsto:+34600000001;+34600000002;", messaging.dataString)
        assertTrue(messaging.getStringExtra("sms_body")!!.startsWith("Kid has pressed the panic button"))
        runUntil { panicReported(server) == true && manager.isRunning }
    }

    @Test
    fun panicModeFollowsTheLocationAndItsScreenShowsTheLastFixAtEachRefresh() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = Robolectric.buildActivity(PanicButtonActivity::class.java).setup().get()
        val coordinates = activity.findViewById<TextView>(R.id.location_coords)

        activity.findViewById<View>(R.id.internal_circle).performClick()
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.38741; longitude = 2.16862; accuracy = 25f; time = System.currentTimeMillis()
        }
        runUntil(Duration.ofSeconds(1)) {
            locationManager.simulateLocation(fix)
            coordinates.text.toString() == "Location: 41.38741, 2.16862"
        }
        assertEquals("Accuracy: 25 m", activity.findViewById<TextView>(R.id.location_distance).text.toString())
    }

    @Test
    fun afterPanicModeTheLocationIsFollowedAtTheStandardRateOnlyWhileProtectionRuns() {
        setUpKidWithPanicContacts(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val intervals = { locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).map { it.intervalMillis } }
        val button = Robolectric.buildActivity(PanicButtonActivity::class.java).setup().get().findViewById<View>(R.id.internal_circle)

        button.performClick()
        runUntil { manager.isRunning && intervals() == listOf(90_000L) }
        button.performClick()
        runUntil(Duration.ofMillis(500)) { !manager.isPanicEnabled && intervals().isEmpty() }

        app.sessionConfig.enableProtection()
        markServiceRunning(app)
        Robolectric.buildService(ZenrozaService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        runUntil { intervals() == listOf(300_000L) }
        button.performClick()
        runUntil { manager.isRunning && intervals() == listOf(90_000L) }
        button.performClick()
        runUntil(Duration.ofMillis(500)) { !manager.isPanicEnabled && intervals() == listOf(300_000L) }
        // The next fix is stored and goes to the server with the next usage report.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.38741; longitude = 2.16862; accuracy = 25f; time = System.currentTimeMillis()
        })
        runUntil { getEventQueue().any { it is LocationRequest } }
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        runUntil { app.appSettings.lastScreenOn > 0 }
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        runUntil { server.received().any { it.contains("/events") && it.contains("\"location_latitude\":41.38741") } }
    }

    private fun allowSms() {
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        // The phone's SMS service, which SmsManager asks which subscription to send on.
        val binder = Binder()
        val smsService = Proxy.newProxyInstance(ISms::class.java.classLoader, arrayOf(ISms::class.java)) { _, method, _ ->
            when (method.returnType) {
                Int::class.javaPrimitiveType -> 1
                Boolean::class.javaPrimitiveType -> false
                IBinder::class.java -> binder
                else -> null
            }
        } as ISms
        ShadowServiceManager.addBinderService("isms", ISms::class.java, smsService)
    }

    /** The next messages handed to SmsManager, one at a time as the main thread sends them. */
    @Suppress("DEPRECATION")
    private fun sentSms(count: Int, step: Duration? = null): List<TextMultipartParams> {
        val sms = shadowOf(SmsManager.getDefault())
        val sent = mutableListOf<TextMultipartParams>()
        runUntil(step) {
            sms.lastSentMultipartTextMessageParams?.let {
                sent.add(it)
                sms.clearLastSentMultipartTextMessageParams()
            }
            sent.size == count
        }
        return sent
    }

    private fun <T> afterDatabaseTasks(read: () -> T): T {
        val done = CountDownLatch(1)
        ZenrozaDatabaseOrmHelper.backgroundExecutor.execute { done.countDown() }
        done.await(10, TimeUnit.SECONDS)
        return read()
    }

    companion object {
        /** The stand-in on the port the app's settings name, waiting while another run holds it. */
        fun startOnSettingsPort(): LocalServer {
            val deadline = System.currentTimeMillis() + 120000
            while (true) {
                try {
                    return LocalServer.start(8089)
                } catch (e: BindException) {
                    if (System.currentTimeMillis() > deadline) throw e
                    Thread.sleep(500)
                }
            }
        }

        /** Runs the main looper's tasks one by one, or a step of its clock at a time, until the condition holds. */
        fun runUntil(step: Duration? = null, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20000
            while (!condition()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline)
                if (step == null) shadowOf(Looper.getMainLooper()).runOneTask() else shadowOf(Looper.getMainLooper()).idleFor(step)
                Thread.sleep(5)
            }
        }

        /** The panic button status the stand-in holds for the device's user; null before any report. */
        fun panicReported(server: LocalServer): Boolean? {
            val app = RuntimeEnvironment.getApplication() as ZenrozaApp
            val device = app.serviceManagerProvider.get().getAccountState().device!!
            val rules = JsonParser.parseString(call(server, app, "GET", "accounts/${app.appStateProvider.get().account.displayId}/devices/${device.uid}/rules")).asJsonObject
            val status = rules.getAsJsonObject("users").getAsJsonObject("1").getAsJsonObject("status").getAsJsonObject("panic_button")
            return if (status.get("modified").isJsonNull) null else status.get("status").asBoolean
        }

        /** A request as the parent's account, with the token the app holds for it. */
        fun call(server: LocalServer, app: ZenrozaApp, method: String, path: String, body: String? = null): String {
            val connection = URL(server.baseUrl() + "/" + path).openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.setRequestProperty("Authorization", "Bearer " + app.getAppComponent().getSessionCredentials().accessToken)
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            assertTrue(connection.responseCode < 300)
            return connection.inputStream.bufferedReader().readText()
        }

        /**
         * Through the app's own repositories: sign-up, this device, a kid profile linked to it; then,
         * on the paid plan, the parent sets the panic contacts (and one still pending) and the app fetches its rules.
         */
        fun setUpKidWithPanicContacts(server: LocalServer, vararg contacts: Pair<String, String>, pending: Pair<String, String>? = null) {
            val app = RuntimeEnvironment.getApplication() as ZenrozaApp
            val auth = app.appStateProvider.get()
            val setup = app.serviceManagerProvider.get()
            runBlocking {
                auth.signUp("Parent", "parent@example.com", "secret-pass")
                setup.createDevice("Phone")
                setup.createProfile(ProfileCreatePost().apply { name = "Kid"; birth_date = "2015-01-01" })
                val profile = (setup.fetchAccountProfiles() as Result.Success).data.single()
                setup.fetchProfileDevices(profile)
                setup.selectProfile(profile)
            }
            server.setPaidPlanForTest("parent@example.com")
            val list = (contacts.map { it to "VERIFIED" } + listOfNotNull(pending?.let { it to "PENDING" })).joinToString(",") { (contact, status) ->
                """{"name":"${contact.first}","contact":"${contact.second}","type":"PHONE","status":"$status"}"""
            }
            val holder = """{"name":"Parent","contact":"parent@example.com","type":"EMAIL","status":"VERIFIED"}"""
            call(server, app, "PUT", "accounts/${auth.account.displayId}/profiles/${setup.getAccountState().profile!!.id}/rules",
                """{"panic":{"mode":1,"contacts":[$list],"account_holder":$holder}}""")
            assertTrue(runBlocking { Injector.component.userRulesRepository().fetchUserRules() } is Result.Success)
        }
    }
}
