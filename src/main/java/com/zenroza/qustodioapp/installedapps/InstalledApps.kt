package com.zenroza.qustodioapp.installedapps

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import android.util.Log
import api.session.ApiClient
import app.installed.InstalledAppState
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response
import zenroza.qustodioapp.api.network.model.installedapps.InstalledApp
import zenroza.qustodioapp.api.network.model.installedapps.ReportInstalledAppsRequest
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

/**
 * Keeps the server's list of the device's apps current: a scan compares the apps installed now
 * with the stored ones, stores the differences as unreported, and reports them.
 */
class InstalledApps(
    private val repository: InstalledAppsRepository,
    private val apiClient: ApiClient,
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val accountSetupRepository: AccountSetupRepository
) {
    /**
     * What started a report; the server is told.
     */
    enum class ReportTrigger(val value: String) {
        DAILY_POLLING("daily_polling"),
        REAL_TIME("real_time")
    }

    private val mutex = Mutex()

    /**
     * Without a package name every app is compared; with one, only that package (installed,
     * updated or removed). Apps left unreported by an earlier failure are sent again.
     */
    suspend fun scanAllAppsOrSingleApp(packageName: String? = null, reportTrigger: ReportTrigger) {
        mutex.withLock {
            if (packageName == null) scanAll() else scanSingle(packageName)
            report(reportTrigger)
        }
    }

    private fun scanAll() {
        val stored = repository.storedApps().associateBy { it.installedApp.packageName }
        val current = repository.currentInstalledApps()
        current.filter { stored[it.packageName]?.installedApp != it }
            .forEach { repository.store(unreported(it)) }
        val currentNames = current.map { it.packageName }.toSet()
        stored.values.filter { it.installedApp.packageName !in currentNames }
            .forEach { repository.store(it.copy(isReported = false, isUninstalled = true)) }
    }

    private fun scanSingle(packageName: String) {
        val current = repository.currentInstalledAppOrNull(packageName)
        val stored = repository.storedApps().firstOrNull { it.installedApp.packageName == packageName }
        when {
            current != null && stored?.installedApp != current -> repository.store(unreported(current))
            current == null && stored != null -> repository.store(stored.copy(isReported = false, isUninstalled = true))
        }
    }

    private fun unreported(app: InstalledApp) =
        InstalledAppState(app, isReported = false, isUninstalled = false, isDetectedByUse = false)

    /**
     * On success the installed apps are marked reported and the removed ones forgotten; on
     * failure all stay unreported for the next scan.
     */
    private suspend fun report(reportTrigger: ReportTrigger) {
        val unreported = repository.unreportedApps()
        if (unreported.isEmpty()) return
        val (removed, installed) = unreported.partition { it.isUninstalled }
        val request = ReportInstalledAppsRequest(installed.map { it.installedApp }, removed.map { it.installedApp })
        if (send(request, reportTrigger)) {
            repository.markReported(installed.map { it.installedApp.packageName })
            repository.delete(removed.map { it.installedApp.packageName })
        }
    }

    private suspend fun send(request: ReportInstalledAppsRequest, reportTrigger: ReportTrigger): Boolean {
        val accountUid = accountAuthenticationRepository.account.displayUid
        val deviceUid = accountSetupRepository.getAccountState().device?.uid
        if (accountUid.isNullOrEmpty() || deviceUid.isNullOrEmpty()) return false
        return suspendCoroutine { continuation ->
            val call = apiClient.getService().reportInstalledApps(accountUid, deviceUid, DEVICE_USER, reportTrigger.value, request)
            apiClient.send(call, object : ZenrozaRequestCallback<Void> {
                override fun onSuccess(response: Response<Void>) {
                    continuation.resume(true)
                }

                override fun onFailure(statusCode: Int) {
                    Log.d(TAG, "Installed apps not reported: HTTP $statusCode")
                    continuation.resume(false)
                }

                override fun onError(throwable: Throwable) {
                    Log.d(TAG, "Installed apps not reported: $throwable")
                    continuation.resume(false)
                }
            })
        }
    }

    companion object {
        private val TAG = InstalledApps::class.java.simpleName

        /**
         * The supervised user of a device.
         */
        private const val DEVICE_USER = "1"
    }
}
