package app.prinomex

import account.AccountManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import api.session.ApiClient
import api.session.SessionCredentials
import app.account.data.Account
import app.account.data.AccountSetup
import app.coroutines.Result
import app.setup.InstalledPackageQuery
import client.ClientIdentification
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.utils.AppSettings
import crypto.CryptoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rules.UserRulesRepository
import storage.PreferencesStore
import time.TimeFormatter
import time.TimeSync
import zenroza.qustodioapp.api.network.model.rules.ApplicationRules
import zenroza.qustodioapp.api.network.model.rules.ApplicationRulesList
import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import zenroza.qustodioapp.api.network.model.rules.Rules
import zenroza.qustodioapp.api.network.model.rules.User

@RunWith(RobolectricTestRunner::class)
class PrinoMexInfoPresenterTest {

    @Test
    fun todaysAppUsageShowsAgainstTheAppQuota() {
        val context = RuntimeEnvironment.getApplication()
        // Only the game is installed; the usage of an app no longer installed is not shown.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
        })
        // No profile is set up, so the usages of today come from the stored copy.
        val today = TimeFormatter.format("yyyy-MM-dd", TimeSync.getCalendar())
        val settings = AppSettings(context)
        settings.dailyUsagesInfo = """{"date":"$today","items":[
            {"name_package":"com.example.game","name_app":"Game","minutes":50,"type":301,"platform":2},
            {"name_package":"com.example.gone","name_app":"Gone","minutes":90,"type":301,"platform":2}]}"""
        val quota = ApplicationRules(exe = "com.example.game", action = 0, monQuota = 45, tueQuota = 45,
            wedQuota = 45, thrQuota = 45, friQuota = 45, satQuota = 45, sunQuota = 45)
        val rules = object : UserRulesRepository {
            override val data = DeviceRules(
                ruleSets = mapOf("r1" to Rules(appRules = ApplicationRulesList(true, listOf(quota)))),
                users = mapOf("1" to User(rules = "r1")))
            override suspend fun fetchUserRules(): Result<DeviceRules> = Result.Failure(Unit)
        }
        val preferences = PreferencesStore(context)
        val apiClient = ApiClient(context, SessionCredentials(preferences, "id", "secret", CryptoManager(context, preferences)),
            {}, "http://localhost/", "http://localhost/", ClientIdentification { "test" })
        val presenter = PrinoMexInfoPresenter(rules, InstalledPackageQuery(context),
            AccountManager(context, { Account() }, { AccountSetup() }, apiClient),
            ZenrozaRoomDatabase.getDatabase(context), settings)

        val apps = runBlocking { withContext(Dispatchers.IO) { presenter.getPrinoMexInfo().first() } }

        assertEquals(listOf("Game"), apps.map { it.getName() })
        assertEquals(50, apps[0].getTimeSpent())
        assertEquals(45, apps[0].getTimeQuota())
        assertTrue(apps[0].isOverQuota())
    }
}
