package com.zenroza.qustodioapp

import android.content.ComponentName
import android.os.Looper
import android.util.Log
import app.push.PushRegistrar
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.testing.HostApp
import com.zenroza.stubs.LocalServer
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import panic.PanicModeTest
import app.upgrade2.UpgradeData
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity
import crypto.CryptoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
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
        // Its last step asks Firebase for a push token, which fails offline and is logged (on the main thread).
        while (ShadowLog.getLogsForTag("FcmPushRegistrar").none { it.type == Log.ERROR } && System.currentTimeMillis() < deadline + 15_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(ShadowLog.getLogsForTag("FcmPushRegistrar").any { it.type == Log.ERROR })

        // The process-lifecycle observer refreshes the settings when the app comes to the foreground.
        assertTrue(app.resumeHandler.isRefreshNeeded())
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertFalse(app.resumeHandler.isRefreshNeeded())

        // With an account set up and protection on, the start step brings the protection service up.
        app.appSettings.setAccountConfigured(true)
        app.appSettings.setServiceActive(true)
        app.initServices()
        assertEquals(ComponentName(app, ZenrozaService::class.java), shadowOf(app).nextStartedService.component)
    }

    @Test
    @Config(application = OlderInstall::class)
    fun anOlderInstallsTokensReachTheSessionThroughTheUpgradeAtStart() {
        try {
            val me = app.getAppComponent().getService().getAccountMe().execute()
            assertEquals(200, me.code())
            assertEquals("parent@example.com", me.body()!!.email)
        } finally {
            OlderInstall.server.stop()
        }
    }

    /**
     * An install of an older version, updated to this one: its tokens, from the stand-in on the
     * settings' port, where that version kept them.
     */
    class OlderInstall : HostApp() {

        override fun onCreate() {
            server = PanicModeTest.startOnSettingsPort()
            val config = QInitLoader(this).getServerConfig()
            fun token(vararg grant: Pair<String, String>) = post("oauth2/access_token/", FormBody.Builder().apply {
                (listOf("client_id" to config.clientId, "client_secret" to config.clientSecret) + grant).forEach { add(it.first, it.second) }
            }.build())
            post("accounts", """{"name":"Parent","email":"parent@example.com","password":"secret-pass"}"""
                .toRequestBody("application/json".toMediaType()), token("grant_type" to "client_credentials")["access_token"].asString)
            val user = token("grant_type" to "password", "username" to "parent@example.com", "password" to "secret-pass")
            getSharedPreferences("zenroza.qustodioapp.api", MODE_PRIVATE).edit()
                .putString("oauth.accesstoken", user["access_token"].asString)
                .putString("oauth.refreshtoken", user["refresh_token"].asString).commit()
            shadowOf(packageManager).getInternalMutablePackageInfo(packageName).lastUpdateTime += 1000
            super.onCreate()
        }

        private fun post(path: String, body: RequestBody, token: String? = null): JsonObject =
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/" + path).post(body)
                .apply { token?.let { header("Authorization", "Bearer $it") } }.build())
                .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

        companion object {
            lateinit var server: LocalServer
        }
    }
}
