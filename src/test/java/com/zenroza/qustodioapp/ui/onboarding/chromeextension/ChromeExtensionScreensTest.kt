package com.zenroza.qustodioapp.ui.onboarding.chromeextension

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.ui.onboarding.chromeextension.setup.ChromeExtensionSetupActivity
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Chrome extension screens send a Chromebook's user to the Chrome Web Store with this
 * device and an authorization code from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChromeExtensionScreensTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private var device: StandInDevice? = null

    @After
    fun stop() {
        device?.stop()
    }

    @Test
    fun theStepsButtonOpensTheStoreWithThisDevice() {
        val deviceUid = registerDevice()
        val activity = Robolectric.buildActivity(ChromeExtensionActivity::class.java).setup().get()
        val buttons = ArrayList<View>()
        activity.window.decorView.findViewsWithText(buttons, activity.getString(R.string.store_redirection_button), View.FIND_VIEWS_WITH_TEXT)
        buttons.single().performClick()

        assertOpensTheStore(deviceUid, nextActivity())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSetupScreenOpensTheStoreAtOnce() {
        val deviceUid = registerDevice()
        val activity = Robolectric.buildActivity(ChromeExtensionSetupActivity::class.java).setup().get()

        assertOpensTheStore(deviceUid, nextActivity())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutARegisteredDeviceTheAppStartsOver() {
        Robolectric.buildActivity(ChromeExtensionSetupActivity::class.java).setup()

        assertEquals(SplashScreenActivity::class.java.name, nextActivity().component?.className)
    }

    private fun registerDevice(): String {
        device = StandInDevice(app, paid = false)
        return app.serviceManagerProvider.get().getAccountState().device!!.uid!!
    }

    private fun nextActivity(): Intent {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "nothing opened" }
            Thread.sleep(50)
        }
    }

    private fun assertOpensTheStore(deviceUid: String, intent: Intent) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("org.chromium.arc.intent_helper", intent.`package`)
        val url = intent.dataString!!
        assertTrue(url.startsWith(app.qinitComponent.commonConfig.chromeWebStoreUrl + "&d="))
        val payload = JSONObject(String(Base64.decode(url.substringAfter("&d="), Base64.NO_WRAP)))
        assertEquals(deviceUid, payload.getString("d"))
        assertTrue(payload.getString("t").isNotEmpty())
    }
}
