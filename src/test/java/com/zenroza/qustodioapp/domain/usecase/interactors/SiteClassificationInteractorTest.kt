package com.zenroza.qustodioapp.domain.usecase.interactors

import androidx.work.ListenableWorker
import api.session.ApiClient
import api.session.SessionCredentials
import client.ClientIdentification
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.reporter.data.web.Site
import com.zenroza.stubs.LocalServer
import crypto.CryptoManager
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import sites.SitesRepository
import storage.PreferencesStore
import zenroza.qustodioapp.api.network.model.TokenKey
import zenroza.qustodioapp.api.network.requests.AccessTokenRequest.GrantType
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

/**
 * The site classification download asks the server stand-in again for a stored site that has aged,
 * and then has nothing left to do.
 */
@RunWith(RobolectricTestRunner::class)
class SiteClassificationInteractorTest {

    private val server = LocalServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun anAgedSiteIsFetchedAgainAndThenNoUpdateIsNeeded() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferencesStore(context)
        val client = ApiClient(
            context, SessionCredentials(preferences, "app-client", "app-secret", CryptoManager(context, preferences)),
            {}, server.baseUrl() + "/", server.baseUrlV2() + "/", ClientIdentification { "SiteClassificationInteractorTest" }
        )
        val token = CompletableFuture<TokenKey>()
        client.requestAccessTokenByGrant(GrantType.CLIENT_CREDENTIALS, object : ZenrozaRequestCallback<TokenKey?> {
            override fun onSuccess(response: Response<TokenKey?>) {
                token.complete(response.body())
            }
        })
        client.getSessionCredentials().setTokenKey(token.get(20, TimeUnit.SECONDS))

        val database = ZenrozaRoomDatabase.getDatabase(context)
        val interactor = SiteClassificationInteractor(database, SitesRepository(database, client, Dispatchers.IO))
        Executors.newSingleThreadExecutor().submit {
            database.usageDao.insertAll(Site("example.com", false, false, false, false, emptyList(), 0L))
            assertTrue(interactor.needsUpdate(false))

            assertEquals(ListenableWorker.Result.success(), interactor.downloadSiteClassification())
            assertTrue(database.usageDao.get("example.com").timestamp > 0L)
            assertFalse(interactor.needsUpdate(false))
        }.get()
    }
}
