package navigation2

import android.net.Uri
import android.util.Log
import app.browser.Browser
import app.browser.SiteUrl
import com.zenroza.qustodioapp.model.NavigationEvent
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import com.zenroza.qustodioapp.reporter.data.web.WebEvent
import com.zenroza.qustodioapp.reporter.zenrozaEventQueue
import com.zenroza.vpn.report.event.AmpParser
import policy.NavigationPolicyEngine
import sites.SitesRepository
import zenroza.qustodioapp.api.network.model.rules.Web

/**
 * Decides what happens to a web navigation: the site's categories come from [sitesRepository],
 * the parent's web rules from [navigationPolicyEngine]. Blocked pages are replaced by the block
 * page; navigations are reported as web events.
 */
abstract class NavigationProcessor(
    protected val navigationPolicyEngine: NavigationPolicyEngine,
    protected val sitesRepository: SitesRepository,
    private val qInitLoader: QInitLoader
) {

    protected val className: String = javaClass.simpleName

    abstract val clientTechnology: ClientTechnology

    /**
     * [action] and [reason] are NavigationEvent's ACTION_ and REASON_ codes.
     */
    class PolicyResult(
        val action: Int,
        val reason: Int,
        val offendingCategories: List<Int> = emptyList()
    )

    /**
     * Only web pages are handled and reported, never the block page itself.
     */
    protected fun isUrlAllowed(url: String, browser: Browser?): Boolean {
        val isWebPage = url.startsWith("http://") || url.startsWith("https://")
        val allowed = isWebPage && !url.startsWith(qInitLoader.getCommonConfig().blockPageUrl)
        Log.d(className, "Url allowed=$allowed, browser=${browser?.name}")
        return allowed
    }

    protected suspend fun process(
        url: String,
        referrer: String?,
        packageName: String?,
        shouldReport: Boolean,
        onBlocked: (String) -> Unit
    ) {
        // What isUrlAllowed leaves out (the block page itself) is neither judged nor reported.
        if (!shouldReport) return
        // An AMP page is judged by the page it serves.
        val siteUrl = SiteUrl(if (AmpParser.INSTANCE.isAmp(url)) AmpParser.INSTANCE.getParsed(url) else url)
        val event = fetchEvent(siteUrl, referrer, packageName ?: WebEvent.USER_AGENT_DEFAULT_VALUE) ?: return

        zenrozaEventQueue.add(event)
        if (event.action == NavigationEvent.ACTION_BLOCK) {
            onBlocked(blockPageUrl(event))
        }
    }

    /**
     * Null when the site cannot be classified now.
     */
    protected suspend fun fetchEvent(
        url: SiteUrl,
        referrer: String?,
        userAgent: String = WebEvent.USER_AGENT_DEFAULT_VALUE
    ): WebEvent? {
        val host = url.getParsedUrl()?.host ?: url.getUrl()
        val site = sitesRepository.getSite(host) ?: return null
        val policy = policyFor(url, site.categories)

        // Titles are read for pages only, not for bare domains.
        val title = if (url.getParsedUrl() != null && policy.action != NavigationEvent.ACTION_IGNORE) {
            sitesRepository.getSiteTitle(url.getUrl())
        } else {
            null
        }
        Log.d(className, "Event for $host (referrer=$referrer): action=${policy.action}, reason=${policy.reason}")

        return WebEvent(
            url = url.getUrl(),
            title = title,
            reason = policy.reason,
            action = policy.action,
            alert = policy.action == NavigationEvent.ACTION_ALERT,
            categories = site.categories.toIntArray(),
            categories_match = policy.offendingCategories.toIntArray(),
            host = host,
            clientTechnology = clientTechnology,
            userAgent = userAgent
        )
    }

    protected fun isAlertEvent(event: WebEvent): Boolean = event.action == NavigationEvent.ACTION_BLOCK

    /**
     * The parent's domain list comes first (the most specific matching entry wins), then the
     * categories, then unknown sites.
     */
    protected fun policyFor(url: SiteUrl, categories: List<Int>): PolicyResult {
        val rules: Web = navigationPolicyEngine.webRules
            ?: return PolicyResult(NavigationEvent.ACTION_ALLOW, NavigationEvent.REASON_NO_MATCH)
        val host = (url.getParsedUrl()?.host ?: url.getUrl()).lowercase()

        val domainAction = rules.domains.entries
            .filter { (domain, _) -> host == domain.lowercase() || host.endsWith("." + domain.lowercase()) }
            .maxByOrNull { it.key.length }
            ?.value
        val domainReason = when (domainAction) {
            NavigationEvent.ACTION_ALLOW -> NavigationEvent.REASON_DOMAIN_LIST_ALLOW
            NavigationEvent.ACTION_BLOCK -> NavigationEvent.REASON_DOMAIN_LIST_BLOCK
            NavigationEvent.ACTION_ALERT -> NavigationEvent.REASON_DOMAIN_LIST_ALERT
            NavigationEvent.ACTION_IGNORE -> NavigationEvent.REASON_DOMAIN_LIST_IGNORE
            else -> null
        }
        if (domainAction != null && domainReason != null) {
            return PolicyResult(domainAction, domainReason)
        }

        if (rules.isCategoryList) {
            val blocked = rules.categories
                .filter { it.action.equals(NavigationEvent.ACTION_BLOCK_STRING, ignoreCase = true) && it.category in categories }
                .map { it.category }
            if (blocked.isNotEmpty()) {
                return PolicyResult(NavigationEvent.ACTION_BLOCK, NavigationEvent.REASON_CATEGORY_BLOCK, blocked)
            }
            val alerted = rules.categories
                .filter { it.action.equals(NavigationEvent.ACTION_ALERT_STRING, ignoreCase = true) && it.category in categories }
                .map { it.category }
            if (alerted.isNotEmpty()) {
                return PolicyResult(NavigationEvent.ACTION_ALERT, NavigationEvent.REASON_CATEGORY_ALERT, alerted)
            }
        }

        if (categories.isEmpty() && !rules.isAllowUnknownSites) {
            return PolicyResult(NavigationEvent.ACTION_BLOCK, NavigationEvent.REASON_NOT_ALLOW_UNKNOWN_SITES)
        }
        return PolicyResult(NavigationEvent.ACTION_ALLOW, NavigationEvent.REASON_NO_MATCH)
    }

    private fun blockPageUrl(event: WebEvent): String =
        Uri.parse(qInitLoader.getCommonConfig().blockPageUrl).buildUpon()
            .appendQueryParameter("url", event.url)
            .appendQueryParameter("reason", event.reason.toString())
            .appendQueryParameter("categories", event.categories_match?.joinToString(",") ?: "")
            .build()
            .toString()
}
