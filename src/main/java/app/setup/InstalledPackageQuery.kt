/*
 * Reads facts about installed packages through the package manager: which packages resolve certain
 * intents, application info, labels, icons and versions, and whether they are system apps or offer
 * call services. On Android 13 and later, most lookups use the flag-object overloads of the
 * package manager; older releases use the integer-flag overloads. Launcher and settings package
 * sets are computed on first access and then kept for the life of the instance.
 * getDefaultAppPackages combines several intent resolutions with the telecom and call-manager
 * defaults into one deduplicated set of phone and SMS handler packages.
 */
package app.setup

import app.calls.CallManager
import app.crash.CrashReporter
import com.zenroza.qustodioapp.utils.DeviceInfo
import device.ChromeOsDetector

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.provider.Telephony
import android.telecom.TelecomManager
import android.util.Log

/**
 * Retrieves data about installed packages on the device.
 */
class InstalledPackageQuery(private val context: Context) {

    private val packageManager = context.packageManager

    /**
     * Caches filled on first read and never cleared. A later install or removal is not reflected
     * in this instance.
     */
    private var homePackages: Set<String>? = null
    private var settingsPackages: Set<String>? = null

    /**
     * Resolves home-screen activities with default-only matching and drops the hidden settings
     * package. Duplicate package names collapse into the set, which is then cached.
     */
    val launcherPackages: Set<String>
        get() = homePackages ?: queryPackageNames(createHomeIntent())
            .filter { it !in hiddenPackages }
            .toSet()
            .also { homePackages = it }

    private val getDefaultDialerIntent: Intent?
        get() = CallManager.getDefaultDialerIntent()

    private val getDefaultSmsIntent: Intent
        get() = CallManager.getDefaultSmsIntent()

    val settingsPackagesList: Set<String>
        get() = settingsPackages ?: collectSettingsPackages().also { settingsPackages = it }

    /**
     * Null when no default SMS app is set.
     */
    val defaultSmsPackage: String? get() = Telephony.Sms.getDefaultSmsPackage(context)

    /**
     * One entry per resolved activity, so a package with several matching activities appears more
     * than once.
     */
    fun queryPackageNames(intent: Intent, flags: Int = PackageManager.MATCH_DEFAULT_ONLY): List<String> =
        queryPackageInfos(intent, flags)
            .filterNotNull()
            .map { it.activityInfo.packageName }

    /**
     * Any Throwable is logged and reported, and the method returns null instead of a list.
     */
    private fun getInstalledApplications(flags: Int = PackageManager.GET_META_DATA): List<ApplicationInfo>? {
        return try {
            if (DeviceInfo.INSTANCE.sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getInstalledApplications(
                    PackageManager.ApplicationInfoFlags.of(flags.toLong()),
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstalledApplications(flags)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Error on getting installed applications.", e)
            CrashReporter.instance?.exceptionListener?.invoke(e)
            null
        }
    }

    /**
     * No exception handling here; errors from the package manager propagate to the caller.
     */
    @Suppress("InlinedApi")
    private fun queryPackageInfos(intent: Intent, flags: Int) =
        if (DeviceInfo.INSTANCE.sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(intent, flags)
        }

    private fun createHomeIntent(): Intent {
        return Intent(Intent.ACTION_MAIN)
            .apply {
                addCategory(Intent.CATEGORY_HOME)
            }
    }

    private fun createSettingsIntent(): Intent = Intent(Settings.ACTION_SETTINGS)

    /**
     * The tel: data lets activities that filter on that URI scheme resolve the intent.
     */
    private fun createCallIntent(): Intent =
        Intent(Intent.ACTION_CALL)
            .apply {
                data = Uri.parse("tel:1234")
            }

    private fun createDialIntent(): Intent =
        Intent(Intent.ACTION_DIAL)
            .apply {
                data = Uri.parse("tel:1234")
            }

    private fun createAppSearchSettingsIntent(): Intent = Intent(Settings.ACTION_APP_SEARCH_SETTINGS)

    fun getAppIcon(packageName: String): Drawable? =
        findApplicationInfo(packageName)
            ?.loadIcon(packageManager)

    fun findApplicationInfo(packageName: String): ApplicationInfo? {
        return try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * MATCH_ALL includes activities that are not defaults. The app-search settings action is
     * queried only on SDK 29 and later. The result is the union of both sets.
     */
    @Suppress("DEPRECATION")
    private fun collectSettingsPackages(): Set<String> {
        val standardSettings = queryPackageNames(createSettingsIntent(), PackageManager.MATCH_ALL).toSet()

        val appSearchSettings = if (DeviceInfo.INSTANCE.sdkVersion >= 29) {
            queryPackageNames(createAppSearchSettingsIntent(), PackageManager.MATCH_ALL).toSet()
        } else {
            emptySet()
        }

        return standardSettings + appSearchSettings
    }

    fun getAppLabel(applicationInfo: ApplicationInfo) =
        packageManager.getApplicationLabel(applicationInfo).toString()

    /**
     * True only when the package is found and bit 0x1000 of its application flags is set. A
     * missing package or missing application info gives false.
     */
    fun isFlaggedApp(packageName: String) =
        queryPackageInfo(packageName)?.applicationInfo?.flags
            ?.let { it and 0x1000 != 0 }
            ?: false

    /**
     * True when any declared service of the package requires one of the three bind permissions. It
     * is false when the package is not found or declares no services.
     */
    fun hasCallScreeningService(appPackageName: String): Boolean {
        return queryPackageInfo(appPackageName, PackageManager.GET_SERVICES)
            ?.services
            ?.map { it.permission }
            ?.any {
                it in setOf(
                    "android.permission.BIND_INCALL_SERVICE",
                    "android.permission.BIND_SCREENING_SERVICE",
                    "android.permission.BIND_VISUAL_VOICEMAIL_SERVICE",
                )
            }
            ?: false
    }

    /**
     * Empty string when the package is not installed.
     */
    fun getAppName(packageName: String) =
        findApplicationInfo(packageName)
            ?.let { getAppLabel(it) }
            .orEmpty()

    @Suppress("SameParameterValue")
    fun getVersionName(packageName: String = context.packageName): String =
        queryPackageInfo(packageName)?.versionName.orEmpty()

    /**
     * -1 when the package cannot be found.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(packageName: String = context.packageName) =
        queryPackageInfo(packageName)?.versionCode ?: -1

    /**
     * Null when the package name is unknown.
     */
    fun queryPackageInfo(packageName: String, flags: Int = PackageManager.GET_META_DATA) =
        try {
            if (DeviceInfo.INSTANCE.sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                packageManager.getPackageInfo(packageName, flags)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    companion object {

        val versionFamily =
            "680.78.0.2-family".split(".").take(3).joinToString(".")

        val sideloadSource: String = "sideloaded"

        /**
         * Evaluated once, when the companion is first initialised.
         */
        val platformName: String =
            if (ChromeOsDetector.matchesCheetsDevice()) {
                "Chromebook"
            } else {
                "Android"
            }

        private val TAG = ApplicationInfo::class.java.simpleName

        private val hiddenPackages = listOf("com.android.settings")
    }

    fun getInstalledPackageNames(): List<String>? {
        return getInstalledApplications()
            ?.map { it.packageName }
    }

    /**
     * Always uses the integer-flag overload, whatever the SDK level.
     */
    fun canHandleIntent(intent: Intent): Boolean {
        val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activities.size > 0
    }

    /**
     * Passes the flags straight through, with no SDK branch and no error handling.
     */
    fun getInstalledPackages2(flags: Int): List<PackageInfo> {
        return packageManager.getInstalledPackages(flags)
    }

    /**
     * Language code of the first configured locale, for example "en".
     */
    fun getSystemLanguage(): String {
        return context.resources.configuration.locales[0].language
    }

    fun isSystemApp(applicationInfo: ApplicationInfo) =
        applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0

    /**
     * Equal first-install and last-update times mean the package has never been updated. A lookup
     * failure counts as a fresh install.
     */
    fun isFreshInstall(): Boolean = try {
        @Suppress("DEPRECATION") val first = packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        @Suppress("DEPRECATION") val last = packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        first == last
    } catch (e: PackageManager.NameNotFoundException) {
        true
    }

    /**
     * Returns true when the install is not fresh and a previous name exists, or when the previous
     * name differs from the current one. Example: after an update, with previous "1.2" and current
     * "1.2", the first clause already gives true. Any exception gives false.
     */
    fun isVersionChanged(prevVersionName: String): Boolean {
        return try {
            @Suppress("DEPRECATION")
            val currentVersionName = packageManager.getPackageInfo(context.packageName, 0).versionName
            (!isFreshInstall() && prevVersionName.isNotEmpty()) || prevVersionName != currentVersionName

        } catch (e: Exception) {
            false
        }
    }

    fun getDefaultAppPackages(): Set<String> {

        val callAppPackages: List<String> = queryPackageNames(createCallIntent())

        val dialAppPackages = queryPackageNames(createDialIntent())

        val defaultDialerPackages = getDefaultDialerIntent
                ?.let { queryPackageNames(it) }
            .orEmpty()

        // Null when the telecom service is unavailable; filterNotNull drops it, along with a null
        // carrier-config dialer.
        val defaultTelecomDialerPackage = (context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)
            ?.defaultDialerPackage

        val carrierConfigDefaultDialerPackage = CallManager.sysDefaultDialerPackage

        val defaultSmsPackages = queryPackageNames(getDefaultSmsIntent)

        return (callAppPackages + dialAppPackages
            + defaultTelecomDialerPackage
            + carrierConfigDefaultDialerPackage
            + defaultDialerPackages
            + defaultSmsPackages)
            .filterNotNull()
            .toSet()
    }
}
