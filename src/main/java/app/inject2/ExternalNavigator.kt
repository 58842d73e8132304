package app.inject2

import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.setup.InstalledPackageQuery

/**
 * Opens screens outside this app: the device's home, Settings, other apps and the uninstall
 * prompt.
 */
class ExternalNavigator(
    private val context: Context,
    private val installedPackageQuery: InstalledPackageQuery
) {

    fun openHomeScreen() {
        tryStartActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
    }

    fun openSettings() {
        tryStartActivity(Intent(Settings.ACTION_SETTINGS))
    }

    /**
     * After the parent's password the user is taken back to Settings.
     */
    fun unlock() = openSettings()

    fun uninstallPrompt() {
        tryStartActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:${context.packageName}")))
    }

    /**
     * Starts the app's launcher activity in full screen (no launch bounds), taking it out of a
     * popup or freeform window. False when the package is not installed or cannot be started.
     */
    fun launchAppMaximized(packageName: String): Boolean {
        if (installedPackageQuery.findApplicationInfo(packageName) == null) return false
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        val options = ActivityOptions.makeBasic().setLaunchBounds(null)
        return tryStartActivity(intent, options.toBundle())
    }

    /**
     * Outside an activity the intent gets its own task. False when nothing handles the intent or
     * starting it is not allowed.
     */
    fun tryStartActivity(intent: Intent, options: android.os.Bundle? = null): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent, options)
            true
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "No activity for $intent")
            false
        } catch (e: SecurityException) {
            Log.w(TAG, "Not allowed to start $intent", e)
            false
        }
    }

    companion object {
        private val TAG = ExternalNavigator::class.java.simpleName
    }
}
