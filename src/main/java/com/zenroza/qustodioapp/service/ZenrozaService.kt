package com.zenroza.qustodioapp.service

import accountauth.AccountSetupRepository
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.ServiceCompat
import androidx.work.workDataOf
import app.check.PeriodicWork
import app.check.ServiceHelper
import app.check.ZenrozaCheckRunnable
import app.config.ProtectionMode
import app.core.ProtectionComponentLocator
import app.core.UsageInfoInteractor
import app.crash.CrashReporter
import app.di.Injector
import app.location2.StartStopLocationMonitoringUseCase
import app.permissions.SetupPermissions
import app.services.SyncDeviceSettings
import app.setup.flags.UpdateLicenseInFeatureFlagsUseCase
import app.userrules2.UpdateUserRulesUseCase
import appusage.AppsDailyUsageManager
import callsandsms.SocialPrinoMexReporter
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.installedapps.InstalledApps
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter
import com.zenroza.qustodioapp.screentime.ScreenStateReceiver
import com.zenroza.qustodioapp.utils.AppSettings
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker
import com.zenroza.qustodioapp.workers.base.WorkerScheduler
import di.factory.ScreenTime
import displaynotifications.NotificationHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import socialmonitoring.SocialMonitoringReporter
import socialmonitoring.SocialMonitoringReset
import vpn.VpnModuleFactory
import vpn.VpnSetup
import javax.inject.Inject

/**
 * The foreground protection service (action com.zenroza.qustodioapp.service.ZENROZA_SERVICE). It
 * shows the protection notification, registers the screen-state receiver and the enabled protection
 * component's content observers, runs the safe-network tracking, the location monitoring, the
 * periodic status check and the periodic work while it lives, has the rules checked by the policy
 * worker as it starts, and reports the protection status.
 */
class ZenrozaService : Service() {

    @Inject lateinit var accountSetupRepository: AccountSetupRepository
    @Inject lateinit var zenrozaApp: ZenrozaApp
    @Inject lateinit var appsDailyUsageManager: AppsDailyUsageManager
    @Inject lateinit var configDeviceReporter: ConfigDeviceReporter
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var installedApps: InstalledApps
    @Inject lateinit var periodicWork: PeriodicWork
    @Inject lateinit var appSettings: AppSettings
    @Inject lateinit var zenrozaStatus: ZenrozaStatus
    @Inject lateinit var socialMonitoringReporter: SocialMonitoringReporter
    @Inject lateinit var socialMonitoringReset: SocialMonitoringReset
    @Inject lateinit var ixdeLia: IxdeLia
    @Inject lateinit var screenStateReceiver: ScreenStateReceiver
    @Inject lateinit var screenTime: ScreenTime
    @Inject lateinit var serviceHelper: ServiceHelper
    @Inject lateinit var setupPermissions: SetupPermissions
    @Inject lateinit var protectionComponentLocator: ProtectionComponentLocator
    @Inject lateinit var socialPrinoMexReporter: SocialPrinoMexReporter
    @Inject lateinit var startStopLocationMonitoringUseCase: StartStopLocationMonitoringUseCase
    @Inject lateinit var syncDeviceSettings: SyncDeviceSettings
    @Inject lateinit var updateLicenseInFeatureFlagsUseCase: UpdateLicenseInFeatureFlagsUseCase
    @Inject lateinit var updateUserRulesUseCase: UpdateUserRulesUseCase
    @Inject lateinit var usageInfoInteractor: UsageInfoInteractor
    @Inject lateinit var vpnModuleFactory: VpnModuleFactory
    @Inject lateinit var vpnSetup: VpnSetup

    private val handler = Handler(Looper.getMainLooper())
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Log.e(TAG, "Service task failed", e) }
    )
    private var checkRunnable: ZenrozaCheckRunnable? = null
    private var contentObservers: List<Pair<ContentObserver, Uri>> = emptyList()

    private val checkLoop = object : Runnable {
        override fun run() {
            checkRunnable?.run()
            handler.postDelayed(this, CHECK_INTERVAL_MS)
        }
    }

    private val periodicLoop = object : Runnable {
        override fun run() {
            scope.launch { periodicWork.run() }
            handler.postDelayed(this, PERIODIC_WORK_INTERVAL_MS)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Injector.component.injectZenrozaService(this)
        goForeground()
        CrashReporter.logDebug(TAG, "onCreate")
        appSettings.lastStartService = System.currentTimeMillis()

        serviceHelper.registerReceivers(listOf(screenStateReceiver to ScreenStateReceiver.createIntentFilter()))
        contentObservers = protectionComponentLocator.enabledComponent?.createContentObservers(handler).orEmpty().toList()
        serviceHelper.registerObservers(contentObservers)
        startStopLocationMonitoringUseCase.start(ProtectionMode.STANDARD)
        ixdeLia.setup()
        ixdeLia.fetchIxdeLiaSettings("Service start")
        scope.launch {
            WorkerScheduler.enqueue(UpdatePolicyWorker::class.java, workDataOf(WorkerScheduler.WorkerPrefKeys.blockManagerInitializedKey to true))
        }

        checkRunnable = ZenrozaCheckRunnable()
        handler.post(checkLoop)
        handler.postDelayed(periodicLoop, PERIODIC_WORK_INTERVAL_MS)

        zenrozaStatus.updateStatus()
        configDeviceReporter.reportProtectionStatus(true)
    }

    /**
     * Every start through startForegroundService must be answered with startForeground. Each start
     * applies the VPN again: a consent or certificate given while protection runs starts it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        goForeground()
        scope.launch { applyVpnProtection() }
        return START_STICKY
    }

    override fun onDestroy() {
        CrashReporter.logDebug(TAG, "onDestroy")
        handler.removeCallbacks(checkLoop)
        handler.removeCallbacks(periodicLoop)
        checkRunnable?.stop()
        checkRunnable = null
        ixdeLia.stopTracking()
        vpnModuleFactory.getHttpEventDetectionSetup()?.stopVpnService()
        serviceHelper.unregisterObservers(listOf(screenStateReceiver) + contentObservers.map { it.first })
        startStopLocationMonitoringUseCase.stop()
        scope.cancel()

        zenrozaStatus.updateStatus()
        configDeviceReporter.reportProtectionStatus(false)
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    /**
     * Web filtering runs while protection is on, the user wants it and the VPN consent and the
     * certificate are in place; a delegated protection (safe network) leaves the VPN stopped.
     */
    private suspend fun applyVpnProtection() {
        val running = vpnSetup.applyProtection(
            setupPermissions.isVpnOrCertificateMissing(),
            zenrozaStatus.isProtectionEnabled(),
            byAdmin = false
        )
        if (running && !ixdeLia.isProtectionDelegated()) {
            vpnModuleFactory.getHttpEventDetectionSetup()?.startVpnService()
        }
    }

    private fun goForeground() {
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        } else 0
        ServiceCompat.startForeground(this, NotificationHelper.NOTIFICATION_ID, notificationHelper.getNotification(), type)
    }

    companion object {
        private val TAG = ZenrozaService::class.java.simpleName
        private const val CHECK_INTERVAL_MS = 60_000L
        private const val PERIODIC_WORK_INTERVAL_MS = 1_000L
    }
}
