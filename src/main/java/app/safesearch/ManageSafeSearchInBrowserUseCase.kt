package app.safesearch

import android.util.Log
import app.browser.Browser
import app.browser.BrowserLauncher
import app.crash.CrashReporter
import policy.NavigationPolicyEngine
import app.safesearch.exception.SafeSearchLoopException
import app.safesearch.model.RedirectionInfo
import com.zenroza.qustodioapp.installedapps.InstalledAppsRepository
import com.zenroza.qustodioapp.utils.SearchUrlDetector

/**
 * Manages the diference between a web traffic URL and when it is required to respond with a redirection to a safeSearch alternative.
 * Keeps track of what URLs caused a redirection to determine when a redirection loop is found.
 *
 */
class ManageSafeSearchInBrowserUseCase(
    private val navigationPolicyEngine: NavigationPolicyEngine,
    private val urlOpener: BrowserLauncher,
    private val installedAppsRepository: InstalledAppsRepository,
) {
    companion object {
        private val TAG = ManageSafeSearchInBrowserUseCase::class.java.simpleName
    }

    /**
     * Stores info of the last redirection to trace loop redirect requests.
     * */
    private var cachedRedirect: RedirectionInfo? = null

    /**
     * @return the first safe search URL detected for [url].
     */
    private fun extractFirstUrl(url: String): String {
        val safeSearchVariations = ArrayList<String>()
        // Precondition: url must be a search URL that detectSearchUrl recognises; if it adds no
        // variation, the [0] access throws.
        SearchUrlDetector.detectSearchUrl(url, safeSearchVariations)
        val safeSearchUrl = safeSearchVariations[0]
        return safeSearchUrl
    }

    /**
     * Opens in the browser a modified version of the same URL passed to this function
     * but with a variation to prioritize family friendly results. (e.g. SafeSearch for Google)
     */
    fun redirectToSafeSearch(url: String, browser: Browser) {
        val safeSearchUrl: String = extractFirstUrl(url)
        val message = "Redirecting browser web event to SafeSearch:" +
                " originalUrl=$cachedRedirect\n" +
                " safeSearchUrl='$safeSearchUrl'\n"

        Log.d(TAG, message)

        urlOpener.openInBrowser(safeSearchUrl, true, browser)

        // Remember this redirection so that a later loop can be detected.
        updateCachedRedirect(url, browser)
    }

    /**
     * Reuses the cached redirection info when it matches [url] and [browser] and is not consumed yet;
     * otherwise a new one is started for them.
     */
    private fun updateCachedRedirect(url: String, browser: Browser) {
        // A match needs the same original URL, the same browser and an entry not yet consumed; any
        // mismatch replaces the cache, so only the latest redirection is tracked.
        val redirectionInfo =
            cachedRedirect
                ?.takeIf { it.originalUrl == url }
                ?.takeIf { it.browser == browser }
                ?.takeIf { it.isConsumed == false }

        val redirectionInfo2 =
            redirectionInfo?.apply {
                goAtNextNavigation()
            } ?: RedirectionInfo(
                originalUrl = url,
                browser = browser,
            ).apply {
                goAtNextNavigation()
            }

        cachedRedirect = redirectionInfo2
    }

    private suspend fun isRedirectionLoopDetected(
        url: String,
        browser: Browser,
    ): Boolean {
        // No cached redirection yet means no loop.
        val redirectionInfo = cachedRedirect ?: return false
        // A consumed entry never counts as a loop, even when url and browser match it.
        val isLoopDetected = !redirectionInfo.isConsumed && redirectionInfo.isDetectedSafeSearchLoop(url, browser)

        if (isLoopDetected) {
            Log.w(TAG, "Redirection loop detected. Info='$redirectionInfo'")

            reportLoopIfNeeded(redirectionInfo)
        }

        return isLoopDetected
    }

    private suspend fun reportLoopIfNeeded(redirectionInfo: RedirectionInfo) {
        // At most one report per RedirectionInfo; a new entry created by updateCachedRedirect
        // starts with its own flag.
        if (redirectionInfo.wasLoopReported) return

        val isThereFamilyLinkApp =
            installedAppsRepository.currentInstalledAppOrNull("com.google.android.apps.kids.familylinkhelper") != null

        val message = StringBuilder()
            .append("Reporting safe search loop.")
            .append(" FamilyLinkInstalled?=$isThereFamilyLinkApp,")
            .append(" info='$redirectionInfo'")
            .toString()
        Log.w(TAG, message)

        // Either the reporter instance or its listener may be null; then nothing is sent, but the
        // loop is still marked as reported below.
        CrashReporter.getInstance()?.exceptionListener?.invoke(SafeSearchLoopException(message))

        redirectionInfo.wasLoopReported = true
    }

    suspend fun shouldEnforce(
        url: String,
        browser: Browser,
    ): Boolean {
        val requiresSafeSearch = navigationPolicyEngine.requiresSafeSearch()

        val shouldSafeSearch =
            requiresSafeSearch &&
                !SearchUrlDetector.isSafeSearchEnabled(url) &&
                SearchUrlDetector.detectSearchUrl(
                    url,
                    null, // We don't need this result
                )

        // The loop check runs last and only when enforcement would otherwise apply, since &&
        // short-circuits; loop reports therefore come only from URLs that would be redirected.
        return shouldSafeSearch && !isRedirectionLoopDetected(url, browser)
    }
}
