package com.zenroza.qustodioapp

import android.content.ComponentName
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.push.PushRegistrar
import app.upgrade2.UpgradeData
import com.zenroza.qustodioapp.service.ZenrozaService
import crypto.CryptoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.PreferencesStore
import store.AccountSetupStore

/** The application Robolectric creates from the manifest runs each step of onCreate. */
@RunWith(RobolectricTestRunner::class)
class ZenrozaAppTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    @Test
    fun onCreateInjectsRunsTheUpgradesObservesResumeAndStartsTheProtectionService() {
        assertSame(app, ZenrozaApp.getInstance())
        assertNotNull(app.notificationsManager)
        // The API client and the account repositories are one instance each for the whole graph.
        val registrar = PushRegistrar.create()
        assertSame(app.getAppComponent(), registrar.apiClient)
        assertSame(app.appStateProvider.get(), registrar.accountAuthenticationRepository)
        assertSame(app.serviceManagerProvider.get(), registrar.accountSetupRepository)

        // The upgrades ran: the stored data version is the last step's.
        val upgrade = AccountSetupStore(PreferencesStore(app), "UpgradeExecutor", UpgradeData::class.java).value
        assertEquals(7, upgrade.dataVersion)
        assertFalse(upgrade.firstRun)

        // The setup step (Setup.run) sets up the key store on its own dispatcher.
        val deadline = System.currentTimeMillis() + 5000
        while (!CryptoManager(app, PreferencesStore(app)).getAlreadySetup() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(CryptoManager(app, PreferencesStore(app)).getAlreadySetup())

        // The process-lifecycle observer refreshes the settings when the app resumes.
        assertTrue(app.resumeHandler.isRefreshNeeded())
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
        assertFalse(app.resumeHandler.isRefreshNeeded())

        // With an account set up and protection on, the start step brings the protection service up.
        app.appSettings.setAccountConfigured(true)
        app.appSettings.setServiceActive(true)
        app.initServices()
        assertEquals(ComponentName(app, ZenrozaService::class.java), shadowOf(app).nextStartedService.component)
    }
}
