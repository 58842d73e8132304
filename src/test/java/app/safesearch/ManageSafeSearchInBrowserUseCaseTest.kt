package app.safesearch

import androidx.room.Room
import app.browser.Browser
import app.browser.BrowserLauncher
import app.coroutines.Result
import app.di.context.AppIconUtil
import app.inject2.ExternalNavigator
import app.setup.InstalledPackageQuery
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.installedapps.InstalledAppsRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import policy.NavigationPolicyEngine
import rules.UserRulesRepository
import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import zenroza.qustodioapp.api.network.model.rules.Rules
import zenroza.qustodioapp.api.network.model.rules.User
import zenroza.qustodioapp.api.network.model.rules.Web

@RunWith(RobolectricTestRunner::class)
class ManageSafeSearchInBrowserUseCaseTest {

    private val app = RuntimeEnvironment.getApplication()

    private val rules = object : UserRulesRepository {
        override val data = DeviceRules(
            ruleSets = mapOf("kid" to Rules(web = Web(isSafeSearch = true))),
            users = mapOf("1" to User(rules = "kid"))
        )

        override suspend fun fetchUserRules() = Result.Success(data)
    }

    private val useCase = InstalledPackageQuery(app).let { packages ->
        ManageSafeSearchInBrowserUseCase(
            NavigationPolicyEngine(rules),
            BrowserLauncher(app, packages, ExternalNavigator(app, packages)),
            InstalledAppsRepository(
                app,
                Room.inMemoryDatabaseBuilder(app, ZenrozaRoomDatabase::class.java).allowMainThreadQueries().build(),
                AppIconUtil(app)
            )
        )
    }

    @Test
    fun searchesReopenSafeUntilTheBrowserLoopsBack() = runBlocking {
        val search = "https://www.google.com/search?q=cats"

        assertTrue(useCase.shouldEnforce(search, Browser.CHROME))
        useCase.redirectToSafeSearch(search, Browser.CHROME)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("https://www.google.com/search?safe=active&q=cats", opened.dataString)
        assertEquals(Browser.CHROME.packageName, opened.`package`)
        assertFalse(useCase.shouldEnforce(opened.dataString!!, Browser.CHROME))

        // Straight back to the same search: a loop, so it is let through.
        assertFalse(useCase.shouldEnforce(search, Browser.CHROME))
        // Once the redirection is old, the search is sent to its safe form again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        assertTrue(useCase.shouldEnforce(search, Browser.CHROME))
    }
}
