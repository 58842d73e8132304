/*
 * Decides whether the foreground app must be blocked, and then carries out that block.
 * resolveBlockingAction, or getBlockingReason (which skips the popup check), runs a fixed-priority
 * chain of predicates over the current foreground record and the set of all foreground records,
 * and yields a BlockReason. applyBlockingAction or applyBlockingActionNow then turns that reason
 * into a Bundle of extras for BlockerHelper, or into an accessibility-service action. A
 * synchronized set of popup records already acted on is shared by the resolve and apply paths, so
 * a handled popup is not picked again while its details stay the same.
 */
package app.blocking

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.blocker.BlockerHelper
import app.blocker.NavigationEvent
import app.check.putBooleanExt
import app.check.putIntExt
import app.check.putStringExt
import app.crash.CrashReporter
import app.permissions.SetupPermissions
import app.services.SyncDeviceSettings
import app.setup.DeviceManufacturer
import app.setup.InstalledPackageQuery
import app.sms.PhoneDialerDetector
import appusage.AppsDailyUsageManager
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.reporter.data.application.ApplicationDailyUsage
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.ui.blocker.blockers.pipblocker.PipBlockerActivity
import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity
import com.zenroza.qustodioapp.ui.passwordrequest.blocker.SettingsPasswordRequestActivity
import device.LocationProvider
import events.ShortcutType
import app.overlay.ConfigSource
import draretec.NetworkMonitor
import java.util.Calendar
import java.util.Collections
import launcher.AppBlockPolicy
import foreground.AppUsageRecord
import tracking.ActivityTracker
import policy.NavigationPolicyEngine
import panicmode.TrustedContactNotifier
import time.TimeSync

/**
 * Holds no per-call state apart from the popup-action set and the cached protected-package set.
 * Every decision is read fresh from the injected collaborators on each call, so results follow
 * their current state.
 */
class AppBlocker(
    private val overlayBlockerHelper: ConfigSource,
    private val timeRestrictions: ActivityTracker,
    private val blockingHelper: CallSmsFilter,
    private val appsDailyUsage: AppsDailyUsageManager,
    private val appTracking: AppBlockPolicy,
    private val panicModeNotifier: TrustedContactNotifier,
    private val setupPermissions: SetupPermissions,
    private val navigationPolicyEngine: NavigationPolicyEngine,
    private val syncDeviceSettings: SyncDeviceSettings,
    private val application: ZenrozaApp,
    private val context: Context,
    private val systemHelper: LocationProvider,
    private val blockerHelper: BlockerHelper,
    private val ixdeLia: IxdeLia,
    private val phoneDialerDetector: PhoneDialerDetector,
    private val applicationInfo: InstalledPackageQuery,
    private val manageMultiWindowsDrareTecUseCase: NetworkMonitor
) {

    /**
     * Read once at construction, so a later change of the default SMS app is not seen by
     * isDeviceLocked.
     */
    private val defaultSmsPackage: String? = applicationInfo.defaultSmsPackage

    /**
     * Fixed settings and system-manager packages that, together with the query's settings
     * packages, make up the protected set used for settings locking.
     */
    private val systemPackages = setOf(
        "com.android.settings",
        "com.android.settings.intelligence",
        "com.android.systemui",
        "com.android.permissioncontroller",
        "com.google.android.permissioncontroller",
        "com.google.android.settings.intelligence",
        "com.huawei.systemmanager",
        "com.miui.notification",
        "com.miui.securitycenter",
        "com.miui.powerkeeper",
        "com.samsung.accessibility",
        "com.samsung.android.lool",
        "com.samsung.android.app.routines",
        "com.amazon.settings"
    )

    /**
     * Permission-grant and app-lock confirmation screens that isSettingsLocked lets through even
     * when their package is protected. Without this exemption, a locked Settings would also hide
     * runtime permission prompts.
     */
    private val grantPermissionActivities = setOf(
        "com.miui.applicationlock.ConfirmAccessControl",
        "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity",
        "com.android.packageinstaller.permission.ui.GrantPermissionsActivity"
    )

    /**
     * Core system packages that are never treated as blocked, popup-closable, device-locked or
     * time-limited.
     */
    private val excludedPackages = listOf(
        "android",
        "com.android.system",
        "com.android.systemui",
        "com.android.incallui"
    )

    /**
     * Keywords matched against the device manufacturer. Only a match enables popup-view closing in
     * findPopupViewToClose.
     */
    private val oemKeywords = listOf("samsung")

    /**
     * Built on first access and cached for the life of this instance, so later changes to
     * settingsPackagesList are not picked up.
     */
    private val protectedPackagesLazy = lazy { buildProtectedPackages() }
    private val protectedPackages: Set<String> get() = protectedPackagesLazy.value

    /**
     * The backing set keeps insertion order. Equality is decided by the record's equals, and the
     * stored instance carries the details that hasPopupActionFor compares.
     */
    private val recentPopupActions = Collections.synchronizedSet(
        mutableSetOf<AppUsageRecord>()
    )

    /**
     * The overlay-permission screen. Its presence anywhere in the foreground set outranks every
     * per-app reason except popup closing.
     */
    private val overlaySettingsApp = AppUsageRecord(
        "com.android.settings",
        "com.android.settings.Settings\$AppDrawOverlaySettingsActivity"
    )

    private fun isPipBlockerShowing(): Boolean =
        PipBlockerActivity.isShowing()

    /**
     * Decides only from the device manufacturer, not from which launcher is installed.
     */
    private fun isSamsungLauncherInstalled(): Boolean =
        oemKeywords.any { keyword ->
            DeviceManufacturer.matchesManufacturer(keyword)
        }

    /**
     * A record already acted on with identical details is skipped first. Otherwise the package
     * must pass every exclusion and also be flagged by the package query. Dialers, this app and
     * launchers are never closed.
     */
    private fun isBlockableApp(packageUsed: AppUsageRecord): Boolean {
        if (hasPopupActionFor(packageUsed)) return false
        val packageName = packageUsed.packageName
        return packageName !in excludedPackages &&
                !isDialerApp(packageName) &&
                packageName != context.packageName &&
                packageName !in applicationInfo.launcherPackages &&
                applicationInfo.isFlaggedApp(packageName)
    }

    /**
     * Checks activities before packages: a grant-permission activity returns false even inside a
     * protected package. Only protected packages consult the synced lock flag.
     */
    private fun isSettingsLocked(packageUsed: AppUsageRecord): Boolean {
        val activityName = packageUsed.activityName
        val packageName = packageUsed.packageName
        return if (activityName in grantPermissionActivities) false
        else if (packageName in protectedPackages) syncDeviceSettings.isAndroidSettingsLocked()
        else false
    }

    /**
     * Goes back first and blocks only inside the callback. If no accessibility service instance
     * exists, nothing happens.
     */
    private suspend fun performBackAndBlockApp(packageName: String, reasonActionDelay: Long) {
        AccessibilityService.instance?.performBackAndRun {
            blockSettingsApp(packageName, reasonActionDelay, protectedPackages)
        }
    }

    /**
     * When the bundle is null, or neither time restriction applies, no screen id is written. The
     * daily limit takes precedence over the schedule.
     */
    private fun putTimeBlockScreen(bundleAppLock: Bundle?) {
        // screen ids for the daily time limit and the time schedule blocks
        if (timeRestrictions.isDailyTimeLimitReached())
            bundleAppLock?.putIntExt(
                "TIME_BLOCK_DEVICE_SCREEN_ID",
                2131362039
            )
        else if (timeRestrictions.isTimeScheduleActive())
            bundleAppLock?.putIntExt(
                "TIME_BLOCK_DEVICE_SCREEN_ID",
                2131362590
            )
    }

    /**
     * Removing before adding replaces any equal record with the newer instance, so its current
     * details are the ones compared later, and it moves to the end of the insertion order.
     */
    private fun recordPopupAction(packageUsed: AppUsageRecord) {
        recentPopupActions.remove(packageUsed)
        recentPopupActions.add(packageUsed)
        val currentSize = recentPopupActions.size
        Log.d(TAG, "PopupView blocking action performed for app=$packageUsed. Log size=$currentSize")
    }

    /**
     * Equality alone is not enough. If the same record reappears with different details, it counts
     * as new and can be closed again.
     */
    private fun hasPopupActionFor(packageUsed: AppUsageRecord): Boolean {
        val stored = recentPopupActions.firstOrNull { it == packageUsed }
        return stored != null && stored.details == packageUsed.details
    }

    /**
     * Used for both protected-settings locks and plain blocked apps. BLOCKED_APP passes an empty
     * set, so only LOCK_SETTINGS hands the protected packages to the helper.
     */
    private suspend fun blockSettingsApp(
        packageName: String,
        reasonActionDelay: Long,
        protectedPackages: Set<String>
    ) {
        val lockEventBundle = Bundle().apply {
            putStringExt("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE", packageName)
        }
        blockerHelper.handleBundleEvent(lockEventBundle, reasonActionDelay, protectedPackages)
    }

    /**
     * Marks the event as a per-app time block, with its origin fixed to the app case and no
     * remaining-time extra.
     */
    private suspend fun blockAppTimeOut(packageName: String, reasonActionDelay: Long) {
        val bundleEventTimeBlock = Bundle().apply {
            putBooleanExt("com.zenroza.qustodioapp.TIME_BLOCK_APP", true)
            putStringExt("TIME_BLOCK_ORIGIN", "TIME_BLOCK_APP")
            putStringExt("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE", packageName)
        }
        blockerHelper.handleBundleEvent(bundleEventTimeBlock, reasonActionDelay)
    }

    /**
     * The origin extra is set only when the daily limit or the schedule is active. If neither
     * holds, the bundle carries the flag, remaining time and package without an origin.
     */
    private suspend fun blockDeviceTimeOut(packageName: String, reasonActionDelay: Long) {
        val bundleEventTimeBlock = Bundle().apply {
            if (timeRestrictions.isDailyTimeLimitReached())
                putStringExt("TIME_BLOCK_ORIGIN", "TIME_BLOCK_DAILY_TIME_LIMIT")
            else if (timeRestrictions.isTimeScheduleActive())
                putStringExt("TIME_BLOCK_ORIGIN", "TIME_BLOCK_TIME_SCHEDULE")
            putBooleanExt("com.zenroza.qustodioapp.TIME_BLOCK_APP", true)
            putIntExt("com.zenroza.qustodioapp.TIME_BLOCK_EXPIRING_TIME_REMAINING", timeRestrictions.getRemainingTime())
            putStringExt("com.zenroza.qustodioapp.BLOCKED_APP_PACKAGE", packageName)
        }
        blockerHelper.handleBundleEvent(bundleEventTimeBlock, reasonActionDelay)
    }

    /**
     * Goes through blockApp with LOCK_DEVICE rather than handleBundleEvent. The bundle may be
     * empty if no time restriction is active.
     */
    private suspend fun blockDevice(
        packageName: String,
        reasonActionDelay: Long,
        protectedPackages: Set<String>
    ) {
        val lockDeviceBundle = Bundle().apply {
            putTimeBlockScreen(this)
        }
        blockerHelper.blockApp(
            NavigationEvent.LOCK_DEVICE,
            bundle = lockDeviceBundle,
            uptime = reasonActionDelay,
            packageName = packageName,
            packages = protectedPackages
        )
    }

    /**
     * Any throwable is logged and forwarded to the crash listener instead of propagating into the
     * coroutine caller.
     */
    private suspend fun blockPopupViewThroughAccesibilityService() {
        try {
            AccessibilityService.instance?.onMultiWindowModeTamperingEvent(ShortcutType.POPUP_VIEW)
        } catch (ex: Throwable) {
            Log.e(TAG, "Error on blocking Popup Views", ex)
            CrashReporter.instance?.exceptionListener?.invoke(ex)
        }
    }


    /**
     * Needs at least two foreground records, for example a full-screen app plus a popup window,
     * and a matching manufacturer. It returns the first blockable record in the set's iteration
     * order.
     */
    private fun findPopupViewToClose(allAppsInForeground: Set<AppUsageRecord>): AppUsageRecord? =
        if (allAppsInForeground.size > 1 && isSamsungLauncherInstalled()) {
            allAppsInForeground.firstOrNull { isBlockableApp(it) }
        } else null

    private fun isBlockedApp(packageName: String): Boolean =
        packageName !in excludedPackages && navigationPolicyEngine.isAppBlocked(packageName)

    /**
     * An allowed value of -1 means no limit for that weekday. A missing usage entry counts as 0
     * minutes.
     */
    private fun isAppTimeOut(packageName: String): Boolean {
        val calendar = TimeSync.calendar
        val maxAppUsageTime = blockingHelper.getAllowedMinutes(
            packageName,
            calendar.get(Calendar.DAY_OF_WEEK),
        )
        val packageUsage =
            appsDailyUsage.appsDailyUsage[packageName] as ApplicationDailyUsage?
        val usageToMinute: Int = packageUsage?.totalUsage ?: 0

        // Example: with 60 minutes allowed and 60 used, the limit is reached, but the result is
        // true only if the package is also tracked as blocked. With 59 used, it is false.
        return (maxAppUsageTime != -1 && usageToMinute >= maxAppUsageTime) &&
                appTracking.isBlockedPackage(packageName)
    }


    /**
     * True while any blocker UI is visible: the overlay, the picture-in-picture blocker, the
     * regular blocker activity or the settings password prompt.
     */
    private fun isBlockingActive(): Boolean =
        isOverlayBlocking() ||
                isPipBlockerShowing() ||
                BlockerActivity.isActive() ||
                SettingsPasswordRequestActivity.isResumed()


    /**
     * Every exemption must hold: a device time block with time left, a non-empty foreign package
     * that is neither system, critical, dialer, whitelisted nor explicitly allowed. A remaining
     * time of 0 disables this reason.
     */
    private fun isDeviceTimeOut(packageName: String): Boolean =
        timeRestrictions.isDeviceTimeBlockActive() &&
                timeRestrictions.getRemainingTime() > 0 &&
                packageName.isNotEmpty() &&
                packageName != context.packageName &&
                packageName !in excludedPackages &&
                packageName !in systemHelper.getSystemApps() &&
                !isDialerApp(packageName) &&
                packageName !in systemHelper.getCriticalApps() &&
                !application.credentialManager.whitelist
                    .isWhitelisted(packageName) &&
                !navigationPolicyEngine.isAppAllowed(packageName)


    /**
     * The default SMS app is only exempt while a panic-mode retry is pending.
     */
    private fun isDeviceLocked(packageName: String): Boolean =
        timeRestrictions.isLockDeviceActive() &&
                packageName !in excludedPackages &&
                !isDialerApp(packageName) &&
                packageName != context.packageName &&
                (packageName != defaultSmsPackage || !panicModeNotifier.isRetryPending())

    /**
     * A failing detector is reported and treated as "not a dialer", so the package stays subject
     * to blocking.
     */
    private fun isDialerApp(packageName: String): Boolean {
        val isDialer = try {
            phoneDialerDetector.isDialerApp(packageName)
        } catch (ex: Throwable) {
            Log.e(TAG, "Error on checking is dialer app", ex)
            CrashReporter.instance?.exceptionListener?.invoke(ex)
            null
        }
        return isDialer ?: false
    }

    private fun containsOverlaySettings(all: Set<AppUsageRecord>): Boolean {
        return all.contains(overlaySettingsApp)
    }

    private fun isOverlayBlocking(): Boolean = overlayBlockerHelper.isOverlayShowing()

    /**
     * Union of the fixed list and the query's settings packages. Duplicates collapse because the
     * result is a Set.
     */
    private fun buildProtectedPackages(): Set<String> =
        systemPackages + applicationInfo.settingsPackagesList


    /**
     * True only when an action exists and none of the exemptions apply: the passed flag is not
     * allowed, panic mode is off, the device is not on it, and no enforcer is pending. A null
     * action always gives false.
     */
    fun shouldSkipBlock(
        action: BlockReason?,
        lanroDorAllowed: Boolean,
        panicModeActive: Boolean
    ): Boolean = action != null && !lanroDorAllowed && !panicModeActive && !ixdeLia.isOnLanroDor() && !setupPermissions.getPendingEnforcerActive().get()

    /**
     * The popup and overlay reasons act on packageUsed rather than packageName. When packageUsed
     * is null, both do nothing.
     */
    suspend fun applyBlockingAction(
        action: BlockReason,
        packageName: String,
        reasonActionDelay: Long,
        packageUsed: AppUsageRecord?,
    ) {
        when (action) {
            BlockReason.LOCK_SETTINGS -> blockSettingsApp(
                packageName,
                reasonActionDelay,
                protectedPackages
            )

            BlockReason.LOCK_DEVICE -> blockDevice(
                packageName,
                reasonActionDelay,
                protectedPackages
            )

            BlockReason.BLOCKED_APP -> blockSettingsApp(packageName, reasonActionDelay, emptySet())
            BlockReason.DEVICE_TIME_OUT -> blockDeviceTimeOut(packageName, reasonActionDelay)
            BlockReason.APP_TIME_OUT -> blockAppTimeOut(packageName, reasonActionDelay)
            // Records the popup before asking the service to close it, so the next resolve pass
            // already skips this record.
            BlockReason.CLOSE_POPUP_VIEWS ->
                packageUsed?.let {
                    recordPopupAction(it)
                    blockPopupViewThroughAccesibilityService()
                }

            // Backs out of the overlay screen and then blocks the record's package with the
            // protected set.
            BlockReason.BLOCK_DRAW_OVERLAY_SETTINGS ->
                packageUsed?.packageName?.let { performBackAndBlockApp(it, reasonActionDelay) }
        }
    }

    /**
     * Differs from applyBlockingAction: popup closing is ignored, and the overlay case always
     * targets the fixed overlay settings package whatever packageName is.
     */
    suspend fun applyBlockingActionNow(
        action: BlockReason,
        packageName: String,
        reasonActionDelay: Long,
    ) {
        when (action) {
            BlockReason.LOCK_SETTINGS ->
                blockSettingsApp(packageName, reasonActionDelay, protectedPackages)

            BlockReason.LOCK_DEVICE ->
                blockDevice(packageName, reasonActionDelay, protectedPackages)

            BlockReason.BLOCKED_APP ->
                blockSettingsApp(packageName, reasonActionDelay, emptySet())

            BlockReason.DEVICE_TIME_OUT ->
                blockDeviceTimeOut(packageName, reasonActionDelay)

            BlockReason.APP_TIME_OUT ->
                blockAppTimeOut(packageName, reasonActionDelay)

            // Popup views are not handled here
            BlockReason.CLOSE_POPUP_VIEWS -> Unit

            // Uses the settings package of the fixed overlay record, because no foreground record
            // is passed in here.
            BlockReason.BLOCK_DRAW_OVERLAY_SETTINGS ->
                performBackAndBlockApp(overlaySettingsApp.packageName, reasonActionDelay)
        }
    }

    /**
     * The first matching rule wins, so a popup outranks overlay settings, which outrank settings
     * locks, device lock, blocked apps, device time-out and app time-out. Only the first two
     * reasons return a record.
     */
    fun resolveBlockingAction(
        packageUsed: AppUsageRecord,
        allAppsInForeground: Set<AppUsageRecord>,
    ): Pair<BlockReason, AppUsageRecord?>? {
        // When the network monitor reports enabled, popup closing is skipped entirely and the
        // chain starts at the overlay check.
        val popup = if (manageMultiWindowsDrareTecUseCase.isEnabled()) null else findPopupViewToClose(allAppsInForeground)
        return when {
            popup != null -> BlockReason.CLOSE_POPUP_VIEWS to popup
            containsOverlaySettings(allAppsInForeground) ->
                BlockReason.BLOCK_DRAW_OVERLAY_SETTINGS to overlaySettingsApp
            isSettingsLocked(packageUsed) -> BlockReason.LOCK_SETTINGS to null
            isDeviceLocked(packageUsed.packageName) -> BlockReason.LOCK_DEVICE to null
            isBlockedApp(packageUsed.packageName) -> BlockReason.BLOCKED_APP to null
            isDeviceTimeOut(packageUsed.packageName) -> BlockReason.DEVICE_TIME_OUT to null
            isAppTimeOut(packageUsed.packageName) -> BlockReason.APP_TIME_OUT to null
            else -> null
        }
    }

    /**
     * Same priority chain as resolveBlockingAction, minus popup closing and the paired record.
     */
    fun getBlockingReason(
        packageUsed: AppUsageRecord,
        allAppsInForeground: Set<AppUsageRecord>,
    ): BlockReason? {
        return when {
            containsOverlaySettings(allAppsInForeground) ->
                BlockReason.BLOCK_DRAW_OVERLAY_SETTINGS
            isSettingsLocked(packageUsed) -> BlockReason.LOCK_SETTINGS
            isDeviceLocked(packageUsed.packageName) -> BlockReason.LOCK_DEVICE
            isBlockedApp(packageUsed.packageName) -> BlockReason.BLOCKED_APP
            isDeviceTimeOut(packageUsed.packageName) -> BlockReason.DEVICE_TIME_OUT
            isAppTimeOut(packageUsed.packageName) -> BlockReason.APP_TIME_OUT
            else -> null
        }
    }

    /**
     * Lets callers treat an already visible blocker as blocking, even when no reason was resolved
     * for the current app.
     */
    fun isBlocking(blocked: BlockReason?): Boolean = blocked != null || isBlockingActive()

    companion object {
        private val TAG = AppBlocker::class.java.simpleName
    }
}
