/*
 * Opens URLs in an outside browser by sending intents through ExternalNavigator, either to a
 * chosen Browser or to whatever handles the link. openInBrowser builds an ACTION_VIEW intent aimed
 * at a browser's package or explicit component. If that start fails, it falls back to launchView,
 * which sends a plain intent. With no type, it goes straight to launchView. componentFor needs
 * both packageNameFor and activityName, so only SILK and CHROME ever get a component.
 */
package app.browser

import app.inject2.ExternalNavigator
import app.setup.InstalledPackageQuery
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

class BrowserLauncher(
    private val context: Context,
    private val applicationInfo: InstalledPackageQuery,
    private val externalScreenNavigation: ExternalNavigator
) {
    private fun activityName(type: Browser): String? {
        return when (type) {
            Browser.SILK -> "Cloud9"
            Browser.CHROME -> "Main"
            else -> null
        }
    }

    private fun componentFor(type: Browser): ComponentName? {
        val pkg = packageNameFor(type) ?: return null
        val activity = activityName(type) ?: return null
        // The leading dot makes the class relative to the package, so CHROME yields
        // com.android.chrome/com.android.chrome.Main.
        return ComponentName.unflattenFromString("$pkg/.$activity")
    }

    private fun packageNameFor(type: Browser): String? {
        return when (type) {
            Browser.SAMSUNG -> "com.sec.android.app.sbrowser"
            Browser.SILK -> "com.amazon.cloud9"
            Browser.CHROME -> "com.android.chrome"
            else -> null
        }
    }

    /**
     * With no type, this always goes through launchView, so no package or component is set.
     */
    fun open(url: String) {
        openInBrowser(url)
    }

    fun openInBrowser(
        url: String,
        isBrowserIntent: Boolean = false,
        type: Browser? = null
    ) {
        if (type == null) {
            launchView(url)
            return
        }

        val i = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }

        // Types not listed here, such as SILK, get componentFor's result; any type with no mapping
        // gets a null component and the intent stays untargeted.
        when (type) {
            Browser.FIREFOX -> i.setPackage("org.mozilla.firefox")
            Browser.SAMSUNG -> i.setPackage("com.sec.android.app.sbrowser")
            Browser.CHROME -> {
                val v = applicationInfo.getVersionCode("com.android.chrome")

                // Older installed Chrome versions are targeted through their explicit activity
                when {
                    // Codes at or above 2171059, and -1, target only the package; any other code,
                    // e.g. 2000000, uses the explicit Main component.
                    v >= 2171059 -> i.setPackage("com.android.chrome")
                    v == -1 -> i.setPackage("com.android.chrome")
                    else -> i.component = componentFor(type)
                }
            }

            Browser.HUAWEI -> i.setPackage("com.huawei.browser")
            else -> i.component = componentFor(type)
        }

        val pkg = packageNameFor(type)
        // The extra names this app unless isBrowserIntent is true and the type has a known
        // package: SAMSUNG with isBrowserIntent gives com.sec.android.app.sbrowser, while FIREFOX
        // always gives this app's package because packageNameFor returns null for it.
        i.putExtra("com.android.browser.application_id", if (!isBrowserIntent || pkg == null) context.packageName else pkg)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // If the targeted start fails, launchView retries with no package or component, keeping
        // only the type for the SILK extra.
        if (!externalScreenNavigation.tryStartActivity(i)) {
            launchView(url, type)
        }
    }

    private fun launchView(url: String, type: Browser? = null) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse(url)
        }

        // Only SILK gets an application_id extra on the fallback; every other fallback carries
        // none.
        if (type == Browser.SILK) {
            intent.putExtra("com.android.browser.application_id", "com.amazon.cloud9")
        }

        externalScreenNavigation.tryStartActivity(intent)
    }

    /**
     * The string goes in as the search query, aimed at the Google Search app package; the start
     * result is ignored, so there is no fallback.
     */
    fun webSearch(url: String) {
        val i = Intent(Intent.ACTION_WEB_SEARCH).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            setPackage("com.google.android.googlequicksearchbox")
            putExtra("query", url)
        }

        externalScreenNavigation.tryStartActivity(i)
    }

    companion object
}
