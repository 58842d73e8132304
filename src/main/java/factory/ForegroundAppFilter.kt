/*
 * Picks, from the stored rule collection, the restrictions that apply to the current set of
 * foreground apps. filterVisibleApps reduces the usage records to package names and keeps each
 * rule that isRelevant accepts. Only overlay-window rules depend on that name set; they also
 * consult the ChromeOS detector, the launcher package list and this app's own package name.
 */
package factory

import android.content.Context
import app.setup.InstalledPackageQuery
import app.suppliers.RuleCollectionProvider
import device.ChromeOsDetector
import filters.AppFilter
import foreground.AppUsageRecord
import restrictions.AppRestriction
import restrictions.AppRestriction.AllowedAppRestriction
import restrictions.AppRestriction.ForeignAppRestriction
import restrictions.AppRestriction.NoAppRestriction
import restrictions.AppRestriction.OverlayWindowState

class ForegroundAppFilter(
    private val context: Context,
    private val applicationInfo: InstalledPackageQuery,
    private val accessibilityServiceDataProvider: RuleCollectionProvider,
) : AppFilter {
    override fun filterVisibleApps(appsInForeground: Set<AppUsageRecord>): Set<AppRestriction> {
        // Duplicate records collapse here, so names.size counts distinct packages, which the
        // overlay check relies on.
        val names = appsInForeground.map(AppUsageRecord::packageName).toSet()

        // With no provider data the rule set is empty, so the result is empty.
        val rules = accessibilityServiceDataProvider.get()?.rules ?: emptySet()
        return rules
            .filter { rule: AppRestriction ->
                isRelevant(rule, names)
            }
            .toSet()
    }

    private fun isOwnPackage(packageName: String): Boolean {
        return packageName == context.packageName
    }
    private fun isBlocked(packageName: String): Boolean {
        return applicationInfo.launcherPackages.contains(packageName)
    }

    private fun isCandidate(candidate: OverlayWindowState, names: Set<String>): Boolean {
        if (ChromeOsDetector.isChromeOs()) {
            return false
        }
        if (isBlocked(candidate.packageName)) {
            return false
        }

        if (isOwnPackage(candidate.packageName)) {
            return false
        }

        // An overlay rule needs at least two distinct foreground packages; with names {a}, a rule
        // for a is still rejected.
        if (names.size < 2) {
            return false
        }
        return (names.contains(candidate.packageName))
    }

    /**
     * Foreign-app rules are kept unless they name this app's own package.
     */
    private fun isForeign(it: ForeignAppRestriction) = !isOwnPackage(it.packageName)

    private fun isRelevant(rule: AppRestriction, names: Set<String>): Boolean {
        // The when has no else branch, so it compiles only while it covers every AppRestriction
        // subtype; a new subtype needs a branch here.
        return when (rule) {
            AllowedAppRestriction -> true
            is ForeignAppRestriction -> isForeign(rule)
            is NoAppRestriction -> false
            is OverlayWindowState -> isCandidate(rule, names)
        }
    }
}
