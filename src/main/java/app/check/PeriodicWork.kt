package app.check

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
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
import kotlinx.coroutines.CoroutineDispatcher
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
)
