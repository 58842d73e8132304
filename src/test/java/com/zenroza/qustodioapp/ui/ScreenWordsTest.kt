package com.zenroza.qustodioapp.ui

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding.FormScreenBinding
import app.databinding.ProgressBaseBinding
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.start.AppStart
import com.zenroza.qustodioapp.testing.AppStandIn
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic.ActivateAccessibilityGenericActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.androidstock.ActivateAccessibilityAndroidStockActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi.ActivateAccessibilityXiaomiActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps.ActivateDisplayOverOtherAppsActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity
import com.zenroza.qustodioapp.ui.passwordrequest.blocker.SettingsPasswordRequestActivity
import com.zenroza.qustodioapp.ui.passwordrequest.login.LoginPasswordRequestActivity
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import panic.PanicModeTest
import zenroza.qustodioapp.api.network.model.ProfileCreatePost

/**
 * Each screen, laid out as a phone shows it (its picture in target/screens), shows a word on every
 * button and link, and each is tapped where a finger would tap it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
class ScreenWordsTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    @Test
    fun permissionScreensNameTheirButtonAndTheLinksOpenTheirDialogs() {
        for (screen in listOf(ActivateDisplayOverOtherAppsActivity::class.java, SetupPermissionsActivity::class.java)) {
            show(Robolectric.buildActivity(screen).setup().get())
        }
        val noMonitor = app.getString(R.string.permissions_accessibility_no_monitor) to "Without accessibility there is no protection"
        val links = mapOf(ActivateAccessibilityGenericActivity::class.java to noMonitor, ActivateAccessibilityAndroidStockActivity::class.java to noMonitor,
            ActivateAccessibilityXiaomiActivity::class.java to noMonitor, ActivateVpnPermissionActivity::class.java to ("Set up later" to "Set up later?"))
        for ((screen, link) in links) {
            tap(find(show(Robolectric.buildActivity(screen).setup().get()), link.first))
            assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(link.second))
        }
    }

    @Test
    fun theLockScreenNamesItsButtonsAndTheFirstOpensTheParentsSettings() {
        val device = StandInDevice(app)
        try {
            device.startProtection()
            // The kid's panic button is on, and the phone may send its texts and location.
            val phone = app.serviceManagerProvider.get().getAccountState().device!!
            PanicModeTest.call(device.server, app, "POST", "accounts/${app.appStateProvider.get().account.displayId}/devices/${phone.uid}/panic-mode", """{"status": 1}""")
            shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION)
            val allDay = (1 shl 24) - 1
            device.applyRules("""{"time_restrictions": {"is_daily_limit": false, "is_lock_computer": true,
                "time_ranges": {"mon": $allDay, "tue": $allDay, "wed": $allDay, "thr": $allDay, "fri": $allDay, "sat": $allDay, "sun": $allDay}}}""")
            device.foreground("com.example.games")
            val started = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BlockerActivity::class.java.name } }
            val lockScreen = Robolectric.buildActivity(BlockerActivity::class.java, started).setup()
            val lock = show(lockScreen.get())
            assertEquals(listOf("This device is locked for now.", "Parents' settings", "Emergency calls, always allowed", "Ask for help", "Go to the home screen"), texts(lock.window.decorView))

            tap(find(lock, "Parents' settings"))
            assertEquals(LoginPasswordRequestActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            // The password screen's new task takes the lock screen's place.
            lockScreen.pause().stop().destroy()
        } finally {
            device.stop()
        }
    }

    @Test
    fun passwordFieldsShowTheirErrorUnderTheField() {
        val login = show(Robolectric.buildActivity(LoginPasswordRequestActivity::class.java).setup().get())
        tap(find(login, "Log in"))
        assertEquals("This field is required", fieldError(show(login), R.id.password_request_email_layout))

        val settings = show(Robolectric.buildActivity(SettingsPasswordRequestActivity::class.java).setup().get())
        tap(find(settings, "Unlock"))
        assertEquals("Enter the password", fieldError(settings, R.id.password_request_password_layout))
        settings.findViewById<TextView>(R.id.password_request_password_input).text = "secret-pass"
        settings.findViewById<TextView>(R.id.password_request_confirmation_input).text = "secret-pas"
        tap(find(settings, "Unlock"))
        assertEquals("The two passwords are not the same", fieldError(show(settings), R.id.password_request_confirmation_layout))
    }

    @Test
    fun signUpAsksForTheTermsAndTheKidStepSaysWhatIsMissing() {
        AppStandIn().use {
            val onboarding = AppStart.launch().activity as FragmentActivity
            val nav = (onboarding.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment).navController
            nav.navigate(R.id.signUpFragment)
            show(onboarding)
            assertFalse(texts(onboarding.window.decorView).any { it.startsWith("This email was already registered") })
            val form = binding<FormScreenBinding>(onboarding)
            form.nameInput.binding.editText.setText("Parent")
            form.emailInput.binding.editText.setText("parent@")
            form.passwordInput.binding.editText.setText("secret-pass")
            tap(find(onboarding, "Sign up"))
            assertTrue(texts(onboarding.window.decorView).contains(app.getString(R.string.signup_must_accept_terms_privacy_policy)))
            tap(find(onboarding, app.getString(R.string.signup_accept_terms)))
            tap(find(onboarding, "Sign up"))
            assertEquals("Enter a valid email address", fieldError(show(onboarding), R.id.signup_email_layout))

            // The free plan's one kid profile is taken.
            val setup = app.serviceManagerProvider.get()
            runBlocking {
                app.appStateProvider.get().signUp("Parent", "parent@example.com", "secret-pass")
                setup.createProfile(ProfileCreatePost().apply { name = "Sam"; birth_date = "2014-01-01" })
            }
            setup.getSetupState().apply { kidName = "Alex"; kidGender = "FEMALE"; kidBirthYear = 2015 }
            nav.navigate(R.id.chooseAvatarFragment)
            tap(find(show(onboarding), "Continue"))
            assertTrue(texts(show(onboarding).window.decorView).contains("Pick one of the avatars to go on."))
            tap(binding<ProgressBaseBinding>(onboarding).avatar1)
            tap(find(onboarding, "Continue"))
            val dialog = await { ShadowDialog.getLatestDialog() }
            assertTrue(texts(dialog.window!!.decorView).contains("Profile limit reached"))
        }
    }

    /** Lays the screen out and keeps its picture; every view shown that takes a tap has room and a word. */
    private fun show(activity: Activity): Activity {
        idle()
        AppStart.screenshot(activity, File("target/screens/${activity.javaClass.simpleName}-${shots++}.png"))
        assertWords(activity.window.decorView)
        return activity
    }

    private fun assertWords(view: View) {
        if (!view.isShown) return
        if ((view.hasOnClickListeners() || view is Button) && view !is ImageView) {
            assertTrue("$view has no word or no room", view.width > 0 && view.height > 0 && texts(view).isNotEmpty())
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { assertWords(view.getChildAt(it)) }
    }

    /** A finger's tap in the middle of the view, handed to the window as the screen hands it on. */
    private fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        idle()
    }

    private fun find(activity: Activity, text: String): View = find(activity.window.decorView, text)
        ?: throw AssertionError("no \"$text\" on ${texts(activity.window.decorView)}")

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The error the field's layout shows under it. */
    private fun fieldError(activity: Activity, layoutId: Int): String? =
        activity.findViewById<com.google.android.material.textfield.TextInputLayout>(layoutId).error?.toString()

    @Suppress("UNCHECKED_CAST")
    private fun <T> binding(activity: FragmentActivity): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment
        val fragment: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        return fragment.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(fragment) as T
    }

    private fun <T> await(found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            found()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not shown")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private var shots = 0
}
