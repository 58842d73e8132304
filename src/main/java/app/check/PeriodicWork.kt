package app.check

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import android.os.SystemClock
import app.blocking.AppBlocker
import app.foreground.ForegroundAppDetector
import app.permissions.PermissionsReporter
import app.permissions.SetupPermissions
import app.sms.PhoneDialerDetector
import app.state.AppStateManager
import app.detection.AppDetectionRepository
import appusage.AppsDailyUsageManager
import appusage.VpnStateHolder
import com.zenroza.qustodioapp.installedapps.InstalledApps
import com.zenroza.qustodioapp.model.DeviceActivityMonitor
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.reporter.DeviceOptionsReporter
import displaynotifications.TimeoutNotifications
import draretec.NetworkMonitor
import foreground.AppUsageRecord
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import permissionmanager.PermissionManager
import socialmonitoring.SocialMonitoringReset
import tracking.ActivityTracker
import vpn.VpnSetup

/**
 * The protection service's periodic work and what it runs on; DailyWorkerFactory builds it, one
 * argument per collaborator in this order.
 */
class PeriodicWork(
    private val zenrozaStatus: ZenrozaStatus,
    private val deviceActivityMonitor: DeviceActivityMonitor,
    private val setupPermissions: SetupPermissions,
    private val permissionsReporter: PermissionsReporter,
    private val foregroundAppDetector: ForegroundAppDetector,
    private val appsDailyUsageManager: AppsDailyUsageManager,
    private val appStateManager: AppStateManager,
    private val vpnStateHolder: VpnStateHolder,
    private val appBlocker: AppBlocker,
    private val timeoutNotifications: TimeoutNotifications,
    private val permissionManager: PermissionManager,
    private val deviceOptionsReporter: DeviceOptionsReporter,
    private val vpnSetup: VpnSetup,
    private val serviceHelper: ServiceHelper,
    private val phoneDialerDetector: PhoneDialerDetector,
    private val activityTracker: ActivityTracker,
    private val installedApps: InstalledApps,
    private val appDetectionRepository: AppDetectionRepository,
    private val networkMonitor: NetworkMonitor,
    private val socialMonitoringReset: SocialMonitoringReset,
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val accountSetupRepository: AccountSetupRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * One second of the protection service's work. A new day clears the day's counts. While
     * protection is on and the screen in use, the second goes to the app in the foreground; a
     * permission the protection needs that was taken away brings its screen back; then changed
     * permission states, and whether the device can filter through the VPN, are reported.
     */
    suspend fun run() = withContext(ioDispatcher) {
        if (appStateManager.isDayResetDue()) {
            appStateManager.resetDay()
            deviceActivityMonitor.resetDailyUsage()
            appsDailyUsageManager.wipe()
        }
        if (zenrozaStatus.isProtectionEnabled && deviceActivityMonitor.isScreenInteractive()) {
            foregroundAppDetector.getForegroundPackage()?.let { useSecond(it) }
        }
        if (setupPermissions.shouldShowEnforcer()) {
            setupPermissions.showEnforcer()
        }
        permissionsReporter.syncPermissionsReporting()
        deviceOptionsReporter.syncFeaturesStateReporting(
            accountAuthenticationRepository.account.displayUid,
            accountSetupRepository.getAccountState().device?.uid,
            vpnSetup.vpnAvailable(setupPermissions.isVpnOrCertificateMissing())
        )
    }

    /**
     * The second counts toward the device's and the app's use of the day (time spent restricted
     * does not), the time-limit warnings go out, and an app whose time is up is blocked.
     */
    private suspend fun useSecond(packageName: String) {
        if (!activityTracker.isRestricted()) {
            deviceActivityMonitor.incrementDailyUsage()
            appsDailyUsageManager.addUsage(packageName, 1)
        }
        timeoutNotifications.sendPendingNotifications(packageName)

        val app = AppUsageRecord(packageName)
        appBlocker.getBlockingReason(app, setOf(app))?.let {
            appBlocker.applyBlockingActionNow(it, packageName, SystemClock.uptimeMillis())
        }
    }
}
