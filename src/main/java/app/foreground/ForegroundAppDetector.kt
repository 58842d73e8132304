package app.foreground

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import app.setup.InstalledPackageQuery

/**
 * Held by the periodic check for finding the app in the foreground.
 */
class ForegroundAppDetector(
    private val context: Context,
    private val installedPackageQuery: InstalledPackageQuery
) {
    private var foregroundPackage: String? = null
    private var lastQueryMillis = 0L

    /**
     * The app whose activity was resumed last and not paused since, read from the usage events
     * that usage access lets the app see: the last day's on the first call, then those since the
     * call before.
     */
    fun getForegroundPackage(): String? {
        val usageStats = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return null
        val now = System.currentTimeMillis()
        val events = usageStats.queryEvents(if (lastQueryMillis == 0L) now - DAY_MILLIS else lastQueryMillis, now)
            ?: return foregroundPackage
        lastQueryMillis = now
        val event = UsageEvents.Event()
        while (events.getNextEvent(event)) {
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> foregroundPackage = event.packageName
                UsageEvents.Event.ACTIVITY_PAUSED ->
                    if (event.packageName == foregroundPackage) foregroundPackage = null
            }
        }
        return foregroundPackage
    }

    companion object {
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
