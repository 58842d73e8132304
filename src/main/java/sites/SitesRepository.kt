/*
 * Resolves per-host site data from the local table first and asks the API only when the row is
 * missing or stale, storing each fresh answer back through siteDao. Page titles are fetched
 * separately with Jsoup and kept in an in-memory cache keyed by URL. SiteCallback turns the
 * callback-based API call into a suspending result, and both public methods switch to the injected
 * ioDispatcher.
 */
package sites

import android.util.Log
import androidx.collection.LruCache
import api.session.ApiClient
import app.coroutines.Result
import app.reporter.dao.SiteDao
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase
import com.zenroza.qustodioapp.reporter.data.web.Site
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import zenroza.qustodioapp.api.network.requests.SiteRequest
import time.TimeSync

class SitesRepository(
    database: ZenrozaRoomDatabase,
    private val apiClient: ApiClient,
    private val ioDispatcher: CoroutineDispatcher
) {

    companion object {
        private val TAG = SitesRepository::class.java.simpleName
    }

    private val siteDao: SiteDao = database.usageDao
    /**
     * Holds at most 100 titles, counted one per entry since no size function is overridden.
     */
    private val cache: LruCache<String, String> = LruCache(100)

    private fun findCachedSite(host: String): Site? {
        return siteDao.get(host)
    }

    /**
     * Suspends until SiteCallback resumes the continuation; each of its three callbacks resumes it
     * once.
     */
    private suspend fun fetchSite(host: String): Result<zenroza.qustodioapp.api.network.model.response.Site?> = suspendCoroutine { continuation ->
        apiClient.getSite2(SiteRequest(host), SiteCallback(continuation))
    }

    private fun isStale(site: Site): Boolean {
        // Example: with no categories and a timestamp 25 hours old, age is 90,000,000 ms, past the
        // one-day limit of 86,400,000, so the row is refetched; with categories it stays valid up
        // to 604,800,000 ms.
        val age = TimeSync.getCurrentTimeMillis() - site.timestamp
        return when {
            // Sites without categories are refreshed after a day
            site.categories.isEmpty() ->
                age >= 86400000L

            // Sites with categories are refreshed after a week
            site.categories.isNotEmpty() ->
                age >= 604800000L

            else -> false
        }
    }

    suspend fun getSite(host: String): Site? = withContext(ioDispatcher) {
        val cachedSite = findCachedSite(host)
        if (cachedSite != null && !isStale(cachedSite)) {
            return@withContext cachedSite
        }
        val response: Result<zenroza.qustodioapp.api.network.model.response.Site?> = fetchSite(host)
        // A failed request or an empty body yields null, even when a stale cached row exists.
        return@withContext if (response is Result.Success) {
            response.data?.let { site ->
                cacheSite(host, site)
            }
        } else {
            null
        }
    }

    /**
     * A response without a classification is stored with no categories, so it falls under the
     * one-day refresh rule.
     */
    private fun cacheSite(host: String, site: zenroza.qustodioapp.api.network.model.response.Site): Site {
        return Site(
            hostname = host,
            isIgnored = site.ignoredSite,
            isWhitelisted = site.whitelisted,
            isBlacklisted = site.blacklisted,
            isSslManuallyInserted = site.sslManuallyInserted,
            categories = site.classification?.categories ?: emptyList()
        ).also { siteDao.insertAll(it) }
    }

    suspend fun getSiteTitle(url: String): String? = withContext(ioDispatcher) {
        try {
            val cachedTitle = cache.get(url)
            // Empty cached titles are treated as misses, so such pages are fetched again each
            // time.
            if (!cachedTitle.isNullOrEmpty()) {
                return@withContext cachedTitle
            }
            // Only https is allowed
            val title: String = Jsoup.connect(url.replace("http://", "https://")).get().title()
            // The title is cached under the URL as given, not the https form actually requested;
            // failures below return null and are never cached.
            cache.put(url, title)
            title
        } catch (e: IOException) {
            // Connection error or http redirection (only allowed https).
            Log.e(TAG, "Connection error or http redirection (only allowed https). URL=$url", e)
            null
        } catch (e: Exception) {
            // Everything else.
            Log.e(TAG, "An generic error occurred: URL=$url", e)
            null
        }
    }

    private class SiteCallback(
        private val continuation: Continuation<Result<zenroza.qustodioapp.api.network.model.response.Site?>>
    ) : ZenrozaRequestCallback<zenroza.qustodioapp.api.network.model.response.Site> {

        override fun onSuccess(response: Response<zenroza.qustodioapp.api.network.model.response.Site>) {
            val site = response.body()
            if (site != null) {
                continuation.resume(Result.Success(site))
            } else {
                continuation.resume(Result.Success(null))
            }
        }

        override fun onFailure(i: Int) {
            continuation.resume(Result.Failure(Unit))
        }

        override fun onError(t: Throwable) {
            continuation.resume(Result.Failure(Unit))
        }
    }
}
