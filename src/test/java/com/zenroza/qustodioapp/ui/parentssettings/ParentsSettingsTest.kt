package com.zenroza.qustodioapp.ui.parentssettings

import android.app.ActivityManager
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.account.data.Account
import app.account.data.AccountSetup
import app.coroutines.Result
import app.databinding.AbstractCardsBinding
import app.databinding.AbstractSettingsBinding
import app.databinding.AbstractTextInputBinding
import app.databinding.BaseTimePickerBinding
import app.databinding.ButtonsLayoutBinding
import app.databinding.CardsLayoutBinding
import app.login.LoginFragment2
import app.state.AppStateManager
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.ui.parentssettings.configurationdevice.ConfigurationDeviceFragment
import com.zenroza.qustodioapp.ui.parentssettings.devicesettings.DeviceSettingsFragment
import com.zenroza.qustodioapp.ui.parentssettings.disableprotectionoptions.DisableProtectionOptionsFragment
import com.zenroza.qustodioapp.ui.parentssettings.mainparentssettings.MainParentsSettingsFragment
import com.zenroza.qustodioapp.ui.passwordrequest.login.LoginPasswordRequestActivity
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.zenroza.qustodioapp.testing.ExitRecorder
import storage.PreferencesStore

/**
 * The parents' settings as a parent reaches them: the parent login, the protection status, pausing
 * and disabling protection, removing the device and the web configuration, against the server
 * stand-in, on a device set up as onboarding leaves it (StandInDevice).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParentsSettingsTest {

    private lateinit var app: ZenrozaApp
    private lateinit var device: StandInDevice

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as ZenrozaApp
        device = StandInDevice(app, paid = false)
        // The protection service runs, so the status is enabled.
        device.markServiceRunning()
    }

    @After
    fun tearDown() = device.stop()

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneOpensTheSettingsWithTheStatus() {
        val login = Robolectric.buildActivity(LoginPasswordRequestActivity::class.java).setup().get()
        val form = bindingOf<AbstractTextInputBinding>(login.supportFragmentManager.fragments.single { it is LoginFragment2 })
        form.emailInput.binding.editText.setText(EMAIL)
        form.passwordInput.binding.editText.setText("wrong-pass")
        form.submitButton.performClick()
        waitUntil { findText(login.window.decorView, login.getString(R.string.qns_invalid_credentials)) }
        assertEquals(null, shadowOf(app).nextStartedActivity)

        form.passwordInput.binding.editText.setText(PASSWORD)
        form.submitButton.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ParentsSettingsActivity::class.java.name, next.component!!.className)

        val settings = Robolectric.buildActivity(ParentsSettingsActivity::class.java, next).setup().get()
        val main = bindingOf<ButtonsLayoutBinding>(shown(settings))
        assertTrue(main.rowTextViews.root.isShown)
        assertEquals(app.getString(R.string.ParentsSettings_Status, app.getString(R.string.appName)), main.rowTextViews.title.text.toString())
    }

    @Test
    fun pausingProtectionStopsItAndSchedulesItsReturnHalfAnHourLaterWhichTheStatusShows() {
        val settings = openSettings()
        bindingOf<ButtonsLayoutBinding>(shown(settings)).cardSecondary.performClick()
        bindingOf<AbstractCardsBinding>(shown(settings)).firstCard.performClick()
        idle()
        val before = System.currentTimeMillis()
        bindingOf<BaseTimePickerBinding>(shown(settings)).mConfirmButton.performClick()

        val reenable = app.settings.reenableSchedule
        assertTrue(reenable in before + 29 * MINUTE..before + 31 * MINUTE)
        assertEquals(false, app.settings.isServiceActive)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm!!.getType())
        // The alarm starts the protection service again.
        assertEquals(ZenrozaService::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertTrue(settings.isFinishing)

        // Back in the settings, the status says when protection returns.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(emptyList())
        val paused = bindingOf<ButtonsLayoutBinding>(shown(openSettings()))
        assertTrue(paused.iconRowViews.root.isShown)
        val minutesLeft = (reenable - System.currentTimeMillis()) / MINUTE
        assertTrue(paused.iconRowViews.subtitle.text.toString(), paused.iconRowViews.subtitle.text.contains("$minutesLeft minutes"))
    }

    @Test
    fun disablingNowStopsTheServiceAndGoesBackToTheSettings() {
        val settings = openSettings()
        bindingOf<ButtonsLayoutBinding>(shown(settings)).cardSecondary.performClick()
        bindingOf<AbstractCardsBinding>(shown(settings)).thirdCard.performClick()
        idle()

        assertEquals(ZenrozaService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(false, app.settings.isServiceActive)
        assertTrue(shown(settings) is MainParentsSettingsFragment)
    }

    @Test
    fun protectionThatIsOffIsEnabledAgainFromTheSettings() {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(emptyList())
        val main = bindingOf<ButtonsLayoutBinding>(shown(openSettings()))
        assertTrue(main.iconRowViews.root.isShown)
        main.cardSecondary.performClick()

        assertEquals(ZenrozaService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(true, app.settings.isServiceActive)
    }

    @Test
    fun theDeviceSettingsSwitchThePeriodicAndBackgroundSync() {
        val settings = openSettings()
        bindingOf<ButtonsLayoutBinding>(shown(settings)).cardPrimary.performClick()
        bindingOf<CardsLayoutBinding>(shown(settings)).cardSecond.performClick()
        val device = bindingOf<AbstractSettingsBinding>(shown(settings))
        assertTrue(device.toggleEnabled.isChecked)
        device.toggleEnabled.performClick()
        device.toggleAlerts.performClick()

        val sync = (shown(settings) as DeviceSettingsFragment).viewModel
        sync.loadSettings()
        assertEquals(false, sync.syncEnabledState.value)
        assertEquals(false, sync.backgroundSyncState.value)
    }

    @Test
    fun removingTheDeviceDeletesItOnTheServerAndWipesTheApp() {
        val settings = openSettings()
        bindingOf<ButtonsLayoutBinding>(shown(settings)).cardSecondary.performClick()
        assertTrue(shown(settings) is DisableProtectionOptionsFragment)
        bindingOf<AbstractCardsBinding>(shown(settings)).secondCard.performClick()
        idle()
        val exits = ExitRecorder()
        System.setSecurityManager(exits)
        try {
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitUntil { exits.status != null }
        } finally {
            System.setSecurityManager(null)
        }

        // The wipe ends by restarting the app.
        assertEquals(0, exits.status)
        // The stored settings, this device, its kid and the onboarding state are gone; the running
        // process keeps its cached copies until the restart, which starts onboarding afresh.
        assertEquals(false, AppSettings(app).isAccountConfigured)
        val stored = PreferencesStore(app)
        assertEquals("", stored.load("ACCOUNT_AUTHENTICATION_STORE", Account::class.java).email)
        assertEquals(AccountSetup(), stored.load("NEW_ACCOUNT_SETUP_STORE", AccountSetup::class.java))
        assertFalse(AppStateManager(stored).isBasicOnboardingCompleted())
        val auth = app.appStateProvider.get()
        runBlocking { auth.login(EMAIL, PASSWORD) }
        val devices = runBlocking { app.serviceManagerProvider.get().fetchDevices() } as Result.Success
        assertEquals(emptyList<Any>(), devices.data)
    }

    @Test
    fun configuringOnlineOpensTheWebAppWithTheServersAuthorizationCode() {
        val settings = openSettings()
        bindingOf<ButtonsLayoutBinding>(shown(settings)).cardPrimary.performClick()
        assertTrue(shown(settings) is ConfigurationDeviceFragment)
        bindingOf<CardsLayoutBinding>(shown(settings)).cardFirst.performClick()

        waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val url = shadowOf(app).nextStartedActivity.dataString!!
        val profileId = device.profileId
        assertTrue(url, url.matches(Regex(Regex.escape(QInitLoader(app).getWebAppUrl()) + "\\?code=\\w+#/profiles/$profileId")))
    }

    @Test
    fun behindThePasswordTheSettingsCloseWhenLeftAndWithoutItTheyStay() {
        val locked = settingsController().setup().pause()
        assertTrue(locked.get().isFinishing)

        app.settings.setRequireZenrozaPassword(false)
        val open = settingsController().setup().pause()
        assertFalse(open.get().isFinishing)
    }

    private fun settingsController() =
        Robolectric.buildActivity(ParentsSettingsActivity::class.java, Intent(app, ParentsSettingsActivity::class.java))

    private fun openSettings(): ParentsSettingsActivity = settingsController().setup().get()

    private fun shown(activity: ParentsSettingsActivity): Fragment {
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.base_nav_host)!!.childFragmentManager.primaryNavigationFragment!!
    }

    private fun <T : ViewDataBinding> bindingOf(fragment: Fragment): T = DataBindingUtil.getBinding(fragment.requireView())!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    private fun findText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { findText(view.getChildAt(it), text) }
        else -> false
    }

    private companion object {
        const val EMAIL = StandInDevice.EMAIL
        const val PASSWORD = StandInDevice.PASSWORD
        const val MINUTE = 60_000L
    }
}
