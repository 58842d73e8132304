package filters

import foreground.AppUsageRecord
import restrictions.AppRestriction

/**
 * Picks, from the window states the accessibility service saw, those that matter for the apps in
 * the foreground.
 */
interface AppFilter {
    fun filterVisibleApps(appsInForeground: Set<AppUsageRecord>): Set<AppRestriction>
}
