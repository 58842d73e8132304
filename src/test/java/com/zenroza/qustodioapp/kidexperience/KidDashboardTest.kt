package com.zenroza.qustodioapp.kidexperience

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.Injector
import com.google.gson.JsonParser
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.ui.kidexperience.appsusageinfodetail.PrinoMexInfoDetailActivity
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity
import com.zenroza.qustodioapp.ui.kidexperience.webview.framework.AlbeFenWebViewActivity
import com.zenroza.qustodioapp.service.messaging.interpreter.MessageV1Interpreter
import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonActivity
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * The kid's dashboard on a device set up with a kid profile, its rules and its usage on the
 * server stand-in, and the screens its buttons open.
 */
@RunWith(RobolectricTestRunner::class)
class KidDashboardTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var device: StandInDevice
    private val server get() = device.server

    @Before
    fun start() {
        device = StandInDevice(app)
    }

    @After
    fun stop() = device.stop()

    @Test
    fun aDailyLimitShowsTheMinutesUsedAndLeftAndTheHoursShowWhenUseIsAllowedAgain() {
        // Local time is held at 14:xx; hours 0 and 14 are restricted.
        atLocalHour(14) {
            putRestrictedHours(listOf(0, 14))
            object : app.core.AppComponent() {}.monitor.setDailyUsage(45 * 60)

            val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            val home = activity.findViewById<View>(R.id.container_apps).rootView

            assertEquals("Kid", activity.supportActionBar!!.title)
            val texts = mutableListOf<String>()
            collectTexts(home, texts)
            assertTrue(texts.toString(), texts.containsAll(listOf("Time left today", "01:15", "Daily limit: 2:00", "Allowed again at 3 pm")))
            assertTrue(texts.toString(), texts.any { it.matches(Regex("Allowed again in \\d+ minutes")) })
            val progress = home.findViewById<android.widget.ProgressBar>(2131362006)
            assertEquals(45, progress.progress)
            assertEquals(120, progress.max)
        }
    }

    @Test
    fun theHoursShowWhenUseIsNextRestrictedAndAllowedAgain() {
        val evening = (19..22).toList()
        val nightAndMorning = (0..6) + (10..11)
        for ((restricted, hour, expected) in listOf(
            Triple(evening, 14, listOf("Restricted from 7 pm", "Allowed now")),
            Triple(evening, 20, listOf("Allowed again in 3 hours", "Allowed again at 11 pm")),
            Triple(nightAndMorning, 3, listOf("Allowed again in 4 hours", "Allowed again at 7 am")),
            Triple(nightAndMorning, 8, listOf("Restricted from 10 am", "Allowed now")))) {
            atLocalHour(hour) {
                putRestrictedHours(restricted)
                val texts = dashboardTexts()
                assertTrue("$restricted at $hour: $texts", texts.containsAll(expected))
            }
        }
    }

    /** Runs the block with the local time held at the given hour. */
    private fun atLocalHour(hour: Int, block: () -> Unit) {
        val zone = TimeZone.getDefault()
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(SimpleTimeZone((hour - utcHour) * 3600000, "test"))
        try {
            block()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** A daily limit of two hours, and the given hours restricted every day (hour h is bit 23 - h). */
    private fun putRestrictedHours(hours: List<Int>) {
        val mask = hours.sumOf { 1 shl (23 - it) }
        val day = """{"mon":%1${"$"}d,"tue":%1${"$"}d,"wed":%1${"$"}d,"thr":%1${"$"}d,"fri":%1${"$"}d,"sat":%1${"$"}d,"sun":%1${"$"}d}"""
        putRules("""{"time_restrictions":{"is_daily_limit":true,"quotas":${day.format(120)},"time_ranges":${day.format(mask)}}}""")
    }

    @Test
    fun withoutADailyLimitTheDashboardSaysSoAndShowsTheTimeUsed() {
        putRules("{}")
        object : app.core.AppComponent() {}.monitor.setDailyUsage(120 * 60)
        val texts = dashboardTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("No time limit today", "02:00", "No daily limit")))
    }

    @Test
    fun atTheDailyLimitTheDashboardSaysTimeIsUp() {
        val day = """{"mon":60,"tue":60,"wed":60,"thr":60,"fri":60,"sat":60,"sun":60}"""
        putRules("""{"time_restrictions":{"is_daily_limit":true,"quotas":$day}}""")
        object : app.core.AppComponent() {}.monitor.setDailyUsage(60 * 60)
        val texts = dashboardTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Time's up for today", "00:00", "Daily limit: 1:00")))
    }

    private fun dashboardTexts(): List<String> {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        return mutableListOf<String>().also { collectTexts(activity.window.decorView, it) }
    }

    @Test
    fun theAppsButtonOpensTodaysAppUsageFromTheServer() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
        })
        putRules("{}")
        val auth = app.appStateProvider.get()
        val phone = app.serviceManagerProvider.get().getAccountState().device!!
        call("POST", "accounts/${auth.account.displayId}/devices/${phone.uid}/users/1/events",
            """[{"package_name":"com.example.game","name_app":"Game","minutes":50}]""")

        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The link shows once the dashboard's preview of today's apps has the stand-in's usage.
        val link = dashboard.findViewById<View>(R.id.dashboard_apps_link)
        runUntil { link.isShown }
        link.performClick()
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(PrinoMexInfoDetailActivity::class.java.name, next.component!!.className)

        val detail = Robolectric.buildActivity(PrinoMexInfoDetailActivity::class.java, next).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.apps_usage_info_3)
        runUntil { list.layoutManager?.let { list.measure(0, 0); list.layout(0, 0, 480, 800); list.childCount > 0 } == true }
        val row = mutableListOf<String>()
        collectTexts(list.getChildAt(0), row)
        assertEquals(listOf("Game", "00:50"), row.filter { it.isNotEmpty() })
    }

    @Test
    fun theWebContentButtonOpensTheKidPagesSignedInWithACodeFromTheServer() {
        putRules("{}")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val card = dashboard.findViewById<View>(R.id.dashboard_fragment_4)
        assertTrue(card.isShown && card.isClickable)
        card.performClick()
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(AlbeFenWebViewActivity::class.java.name, next.component!!.className)

        val web = Robolectric.buildActivity(AlbeFenWebViewActivity::class.java, next).setup().get()
        val view = web.binding.webView
        runUntil { shadowOf(view).lastLoadedUrl != null }
        val url = Uri.parse(shadowOf(view).lastLoadedUrl)
        val auth = app.appStateProvider.get()
        val state = app.serviceManagerProvider.get().getAccountState()
        assertEquals("http://127.0.0.1:8089/kids/", url.buildUpon().clearQuery().build().toString())
        assertEquals(auth.account.id.toString(), url.getQueryParameter("aid"))
        assertEquals(state.profile!!.id.toString(), url.getQueryParameter("pid"))
        assertEquals(state.device!!.uid, url.getQueryParameter("duid"))
        // The code is the server's own, issued for the kid client with the kid scope.
        val token = post("oauth2/access_token/", "grant_type=authorization_code&client_id=zenroza-kids-experience" +
            "&client_secret=s&code=" + url.getQueryParameter("auth-code"))
        assertEquals("kid", JsonParser.parseString(token).asJsonObject.get("scope").asString)
    }

    @Test
    fun withoutACodeFromTheServerTheWebContentSaysSoAndCloses() {
        device.stop()
        val web = Robolectric.buildActivity(AlbeFenWebViewActivity::class.java).setup().get()
        runUntil { web.isFinishing }
        assertEquals(app.getString(R.string.general_unknown_error_message), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(web.binding.webView).lastLoadedUrl)
    }

    @Test
    fun thePanicButtonOpensThePanicScreen() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview"; applicationInfo = ApplicationInfo() })
        putRules("{}")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val button = dashboard.findViewById<View>(R.id.dashboard_panic_button)
        assertTrue(button.isShown)
        button.performClick()
        assertEquals(PanicButtonActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    @Test
    fun aKidPushShowsANotificationWhoseDismissIsTrackedAndWhoseTapOpensItsPageFromTheDashboard() {
        MessageV1Interpreter().interpret(app, Bundle().apply {
            putString("version", "1")
            putString("method", "kx_new_app_installed")
            putString("deep_link", "apps/new")
            putString("tracking_uid", "t-1")
            putString("app_name", "Game")
        })
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Game was installed", shown.extras.getString(Notification.EXTRA_TITLE))

        shown.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("PN Discard") && "tracking_uid=t-1" in it.msg })

        // A tap starts the splash screen, which hands the notification's extras to the dashboard.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Intent(app, DashboardActivity::class.java).putExtras(tap)).setup().get()
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(AlbeFenWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("apps/new", next.getStringExtra("EXTRA_NAVIGATION_PATH"))
    }

    private fun putRules(body: String) {
        assertEquals(200, device.putRules(body))
        runBlocking { Injector.component.userRulesRepository().fetchUserRules() }
    }

    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    private fun call(method: String, path: String, body: String) {
        val connection = URL(server.baseUrl() + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer " + app.getAppComponent().getSessionCredentials().accessToken)
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertTrue(connection.responseCode < 300)
    }

    private fun post(path: String, form: String): String {
        val connection = URL(server.baseUrl() + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }
}
