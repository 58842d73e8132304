package app.foreground

import android.content.Context
import app.setup.InstalledPackageQuery

/**
 * Held by the periodic check for finding the app in the foreground.
 */
class ForegroundAppDetector(
    private val context: Context,
    private val installedPackageQuery: InstalledPackageQuery
)
