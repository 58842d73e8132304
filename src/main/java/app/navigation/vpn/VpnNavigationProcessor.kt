package app.navigation.vpn

import android.util.Log
import app.browser.Browser
import app.browser.SiteUrl
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.reporter.data.ClientTechnology
import navigation2.NavigationProcessor
import policy.NavigationPolicyEngine
import sites.SitesRepository

class VpnNavigationProcessor(
    navigationPolicyEngine: NavigationPolicyEngine,
    sitesRepository: SitesRepository,
    qInitLoader: QInitLoader
) : NavigationProcessor(navigationPolicyEngine, sitesRepository, qInitLoader) {

    override val clientTechnology = ClientTechnology.VPN

    suspend fun process(url: String, browser: Browser?, referrer: String?): String? {
        val browserName = browser?.name ?: ""
        Log.d(className, "Start vpn navigation event: url = $url, browser = $browserName")

        var blockedUrl: String? = null
        // The result of isUrlAllowed is passed on as the report flag for the base process call.
        val shouldReport = isUrlAllowed(url, browser)
        Log.d(className, "Process vpn navigation event: url = $url, browser = $browserName, report: $shouldReport")
        // Remembers the URL handed over when the navigation gets blocked
        val onBlocked: (String) -> Unit = { blocked ->
            Log.d(className, "Blocking vpn navigation event: url = $url")
            blockedUrl = blocked
        }
        // blockedUrl stays null, and null is returned, unless the base process calls onBlocked
        // before it returns.
        process(url, referrer, browser?.packageName, shouldReport, onBlocked)
        return blockedUrl
    }

    /**
     * Returns true if the supplied domain should be blocked by URL blocking.
     */
    suspend fun shouldBlockDomain(domain: String): Boolean {
        val url = SiteUrl(domain)
        val event = fetchEvent(url, null)
        // A missing event means the domain is not blocked.
        val shouldBlock = if (event != null) isAlertEvent(event) else false
        Log.d(className, "Should block domain '${url.domain()}' = $shouldBlock")
        return shouldBlock
    }

    /**
     * Returns true if the supplied domain's requests should be man-in-the-middled.
     *
     * The result is based on the policy action rather than the event that would be fetched by shouldBlockDomain.
     */
    suspend fun shouldMITM(domain: String): Boolean {
        Log.d(className, "Start vpn on connect event: domain = $domain")

        // A domain the repository does not know is always intercepted.
        val site = sitesRepository.getSite(domain) ?: return true
        val policyResult = policyFor(
            SiteUrl(domain), site.categories.toList())


        // Action 1 always intercepts and 3 never does. Any other action falls back to the site
        // flags: ignored wins over blacklisted, then whitelisted plus manually inserted SSL skips,
        // and everything else is intercepted.
        val action = when (policyResult.action) {
            1 -> true
            3 -> false
            else -> if (site.isIgnored) {
                false
            } else {
                if (site.isBlacklisted) {
                    true
                } else if (site.isWhitelisted && site.isSslManuallyInserted) {
                    false
                } else {
                    true
                }
            }
        }

        Log.d(className, "Processing shouldMITM. Domain=$domain, site=$site, policyAction=${policyResult.action}, action=$action")
        return action
    }

}
