package com.zenroza.qustodioapp.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.app.AlarmManager
import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import com.zenroza.qustodioapp.service.messaging.FirebaseMessagingService
import com.zenroza.qustodioapp.ActivateBatterySaverSettingsActivity
import com.zenroza.qustodioapp.ActivateZenrozaUsageStatsActivity
import com.zenroza.qustodioapp.service.CheckUsageStatsIsActivatedService
import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.SurveyActivity
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.testing.AppStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older version's wizard screens, each started by its intent.
 */
@RunWith(RobolectricTestRunner::class)
class OldWizardTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    @Test
    fun batterySaverScreenNamesTheMakerAndOpensItsInstructions() {
        val url = "https://help.example.com/battery?instructions=samsung"
        val intent = Intent(app, ActivateBatterySaverSettingsActivity::class.java).putExtra("instructionsURL", url)
        val activity = Robolectric.buildActivity(ActivateBatterySaverSettingsActivity::class.java, intent).setup().get()

        val description = activity.findViewById<android.widget.TextView>(R.id.activate_battery_saver_description).text.toString()
        assertTrue(description, description.contains(app.getString(R.string.app_name)))
        assertFalse(app.settings.isShowBatterySaverSettings)

        activity.findViewById<android.view.View>(R.id.clickable_layout_wrapper).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(url), opened.data)
    }

    /**
     * Login, the parent-or-kid choice, naming and registering the device, and a new kid whose
     * profile gets this device, each screen started by the intent the one before sends.
     */
    @Test
    fun theWizardLogsInRegistersTheDeviceAndAddsAKid() = AppStandIn().use { standIn ->
        val auth = app.appStateProvider.get()
        runBlocking { auth.signUp("Parent", "parent@example.com", "secret-pass") }
        auth.logout()

        val login = start(Intent(app, LoginActivity::class.java))
        login.findViewById<EditText>(R.id.etEmail).setText("parent@example.com")
        login.findViewById<EditText>(R.id.etPassword).setText("secret-pass")
        login.findViewById<View>(R.id.btnLogin).performClick()
        val survey = start(next(SurveyActivity::class.java))
        assertEquals(auth.account.email, "parent@example.com")

        await { survey.findViewById<View>(R.id.main_view_holder).visibility == View.VISIBLE }
        survey.findViewById<View>(R.id.survey_kid_selector).performClick()
        val setup = start(next(DeviceSetup1Activity::class.java))
        setup.findViewById<EditText>(R.id.etDeviceName).setText("Tablet")
        setup.findViewById<View>(R.id.btnNext).performClick()
        val newKid = start(next(NewKid1Activity::class.java))
        standIn.awaitReceived("\"name\":\"Tablet\"")

        newKid.findViewById<EditText>(R.id.etChildName).setText("Kid")
        newKid.findViewById<Spinner>(R.id.birth_year_spinner).setSelection(90)
        shadowOf(Looper.getMainLooper()).idle()
        newKid.findViewById<View>(R.id.btnNext).performClick()
        start(next(NewKid2Activity::class.java))

        standIn.awaitReceived("\"name\":\"Kid\"")
        await { standIn.received("\"mid\"").isNotEmpty() }
        await { app.settings.isAccountConfigured && app.serviceManagerProvider.get().getAccountState().profile?.name == "Kid" }

        // Basic onboarding is done: a new push token goes to the server.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-3")
        assertTrue(standIn.awaitReceived("/pushnotifications").contains("fcm-token-3"))
    }

    @Test
    fun signUpCreatesTheAccountAndGoesOnAsANewOne() = AppStandIn().use { standIn ->
        val first = start(Intent(app, SignUp1Activity::class.java))
        first.findViewById<EditText>(R.id.etYourName).setText("Parent")
        first.findViewById<EditText>(R.id.etYourEmail).setText("new@example.com")
        first.findViewById<EditText>(R.id.etRetypeEmail).setText("new@example.com")
        first.findViewById<View>(R.id.btnNext).performClick()
        val second = start(next(SignUp2Activity::class.java))
        second.findViewById<EditText>(R.id.etPassword).setText("secret-pass")
        second.findViewById<EditText>(R.id.etRetypePassword).setText("secret-pass")
        second.findViewById<View>(R.id.btnNext).performClick()

        val survey = next(SurveyActivity::class.java)
        assertEquals(DeviceSetup1Activity.ORIGIN_NEW, survey.getStringExtra(DeviceSetup1Activity.EXTRA_ORIGIN))
        assertTrue(standIn.received("POST /v1/accounts ").single().contains("new@example.com"))
        assertEquals("new@example.com", app.appStateProvider.get().account.email)
    }

    @Test
    fun privacyPolicyShowsTheTermsAndLeadsToSignUpOrOutOfTheWizard() {
        val policy = start(Intent(app, PrivacyPolicyActivity::class.java))
        val texts = ArrayList<View>()
        policy.window.decorView.findViewsWithText(texts, app.getString(R.string.privacy_policy), View.FIND_VIEWS_WITH_TEXT)
        assertTrue(texts.isNotEmpty())

        policy.findViewById<View>(R.id.btnCustomRight).performClick()
        next(SignUp1Activity::class.java)
        policy.findViewById<View>(R.id.btnCustomLeft).performClick()
        await { policy.isFinishing }
    }

    /**
     * The usage access screen opens the system settings and polls while they are open; once access
     * is allowed the poll brings it back, and it ends setup.
     */
    @Test
    fun usageAccessScreenPollsUntilAllowedThenEndsSetup() {
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val controller = Robolectric.buildActivity(ActivateZenrozaUsageStatsActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.btn_activate_usage_stats).performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        controller.pause().stop()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertEquals(1000L, alarms.peekNextScheduledAlarm()!!.interval)

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        Robolectric.buildService(CheckUsageStatsIsActivatedService::class.java).create().startCommand(0, 1)
        assertEquals(ActivateZenrozaUsageStatsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(null, alarms.peekNextScheduledAlarm())

        controller.restart().resume()
        assertEquals(DeviceProtectedActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(app.settings.isAccountConfigured)
    }

    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun next(screen: Class<*>): Intent {
        var intent: Intent? = null
        await { shadowOf(app).nextStartedActivity?.also { intent = it }?.component?.className == screen.name }
        return intent!!
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
