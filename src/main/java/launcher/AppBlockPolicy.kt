package launcher

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Whether an app may be closed when its time is up: any app but this one and the home screens,
 * which the blocker itself goes back to.
 */
class AppBlockPolicy(private val context: Context) {

    fun isBlockedPackage(packageName: String): Boolean =
        packageName != context.packageName && packageName !in homePackages()

    private fun homePackages(): Set<String> {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        return context.packageManager
            .queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)
            .map { it.activityInfo.packageName }
            .toSet()
    }
}
