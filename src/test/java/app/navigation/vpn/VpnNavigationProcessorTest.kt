package app.navigation.vpn

import android.content.Context
import androidx.room.Room
import api.session.ApiClient
import api.session.SessionCredentials
import app.browser.Browser
import app.coroutines.Result
import client.ClientIdentification
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.model.NavigationEvent
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.reporter.data.web.Site
import com.zenroza.qustodioapp.reporter.data.web.WebEvent
import com.zenroza.qustodioapp.reporter.getEventQueue
import com.zenroza.stubs.LocalServer
import crypto.CryptoManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import policy.NavigationPolicyEngine
import retrofit2.Response
import rules.UserRulesRepository
import sites.SitesRepository
import storage.PreferencesStore
import zenroza.qustodioapp.api.network.model.TokenKey
import zenroza.qustodioapp.api.network.model.rules.Categories
import zenroza.qustodioapp.api.network.model.rules.DeviceRules
import zenroza.qustodioapp.api.network.model.rules.Rules
import zenroza.qustodioapp.api.network.model.rules.User
import zenroza.qustodioapp.api.network.model.rules.Web
import zenroza.qustodioapp.api.network.requests.AccessTokenRequest.GrantType
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

/**
 * Web pages through the VPN policy: sites classified by the server stand-in or the site table,
 * the parent's web rules, the block page.
 */
@RunWith(RobolectricTestRunner::class)
class VpnNavigationProcessorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start(0, 3600)
    private val database = Room.inMemoryDatabaseBuilder(context, ZenrozaRoomDatabase::class.java)
        .allowMainThreadQueries().build()

    private val rules = object : UserRulesRepository {
        override val data = DeviceRules(
            ruleSets = mapOf(
                "kid" to Rules(
                    web = Web(
                        domains = mapOf("blocked.invalid" to NavigationEvent.ACTION_BLOCK),
                        categories = listOf(Categories(ADULT, NavigationEvent.ACTION_BLOCK_STRING)),
                        isCategoryList = true,
                        isAllowUnknownSites = false
                    )
                )
            ),
            users = mapOf("1" to User(rules = "kid"))
        )

        override suspend fun fetchUserRules() = Result.Success(data)
    }

    private fun processor(): VpnNavigationProcessor {
        val preferences = PreferencesStore(context)
        val session = SessionCredentials(preferences, "app-client", "app-secret", CryptoManager(context, preferences))
        val client = ApiClient(context, session, {}, server.baseUrl() + "/", server.baseUrlV2() + "/",
            ClientIdentification { "VpnNavigationProcessorTest" })
        val token = CompletableFuture<TokenKey>()
        client.requestAccessTokenByGrant(GrantType.CLIENT_CREDENTIALS, object : ZenrozaRequestCallback<TokenKey?> {
            override fun onSuccess(response: Response<TokenKey?>) { token.complete(response.body()) }
            override fun onFailure(statusCode: Int) { token.completeExceptionally(IllegalStateException("$statusCode")) }
            override fun onError(throwable: Throwable) { token.completeExceptionally(throwable) }
        })
        session.setTokenKey(token.get(20, TimeUnit.SECONDS))
        return VpnNavigationProcessor(
            NavigationPolicyEngine(rules),
            SitesRepository(database, client, Dispatchers.IO),
            QInitLoader(context)
        )
    }

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    @Test
    fun blockedPagesGetTheBlockPageAndOthersPassReported() = runBlocking {
        database.usageDao.insertAll(
            Site("fine.invalid", false, false, false, false, listOf(NEWS)),
            Site("adult.invalid", false, false, false, false, listOf(NEWS, ADULT))
        )
        val processor = processor()

        // Listed by the parent; the server knows nothing of it.
        assertEquals(
            "http://127.0.0.1:8089/block/index.html?url=https%3A%2F%2Fwww.blocked.invalid%2Fpage&reason=5&categories=",
            processor.process("https://www.blocked.invalid/page", Browser.CHROME, null)
        )
        assertTrue(processor.process("https://adult.invalid/", Browser.CHROME, null)!!.endsWith("reason=7&categories=$ADULT"))
        // Unknown to the server, and unknown sites are not allowed.
        assertTrue(processor.process("https://new.invalid/", Browser.CHROME, null)!!.contains("reason=9"))
        // The block page itself, on a host the server knows nothing of, passes.
        assertNull(processor.process("http://127.0.0.1:8089/block/index.html?url=https%3A%2F%2Fnew.invalid%2F", Browser.CHROME, null))
        assertNull(processor.process("https://fine.invalid/news", Browser.CHROME, null))

        val reported = getEventQueue().filterIsInstance<WebEvent>().last()
        assertEquals("fine.invalid", reported.host)
        assertEquals(NavigationEvent.ACTION_ALLOW, reported.action)
        assertTrue(processor.shouldBlockDomain("blocked.invalid"))
        assertFalse(processor.shouldBlockDomain("fine.invalid"))
    }

    @Test
    fun pagesPassUnreportedWhenTheSiteCannotBeClassified() = runBlocking {
        val processor = processor()
        server.stop()
        val queued = getEventQueue().size

        assertNull(processor.process("https://new.invalid/", Browser.CHROME, null))
        assertEquals(queued, getEventQueue().size)
    }

    companion object {
        private const val NEWS = 3
        private const val ADULT = 10
    }
}
