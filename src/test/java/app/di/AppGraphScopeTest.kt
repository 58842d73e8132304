package app.di

import android.app.ActivityManager
import android.content.ComponentName
import app.account.data.AccountSetup
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.PreferencesStore
import tracking.ActivityTracker
import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice

/** The app graph shares one protection status: what the service side sets, the start screen sees. */
@RunWith(RobolectricTestRunner::class)
class AppGraphScopeTest {

    @Test
    fun protectionEnabledByTheServiceHelperSendsTheStartToTheMissingPermission() {
        val app = RuntimeEnvironment.getApplication() as ZenrozaApp
        // A set-up device: account, registered device, onboarding done, protection service running.
        app.appSettings.setAccountConfigured(true)
        PreferencesStore(app).save("NEW_ACCOUNT_SETUP_STORE", AccountSetup(device = AccountDevice(id = 1)))
        ActivityTracker().appStateManager.setFullOnboardingCompleted(true)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ZenrozaService::class.java) }))

        app.sessionConfig.enableProtection()

        // Protection is on and the accessibility service is off: ScreenRouter asks for it.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).create().get()
        assertNotEquals(DashboardActivity::class.java, splash.viewModel.getNextActivity())
    }
}
