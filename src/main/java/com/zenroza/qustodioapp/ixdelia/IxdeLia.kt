/*
 * Tracks whether the device is on a LanroDor network and hands protection over to it or takes it
 * back. fetchIxdeLiaSettings arms the tracker through the active flag, and setup registers a
 * connectivity callback and a rules broadcast receiver. Each of these triggers cancels the
 * previous check job and launches a new one. A check fetches the current LanroDor with
 * Retry.withBackoff and compares it with the stored network and stored enable flag. On a change it
 * runs update under a mutex, which delegates or undelegates protection, reports outside ChromeOS,
 * saves the result and refreshes status. All work runs in one supervised scope whose handler logs
 * failures.
 */
package com.zenroza.qustodioapp.ixdelia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.core.content.ContextCompat
import com.zenroza.qustodioapp.model.ZenrozaStatus
import connectivity.ConnectivityStatusException
import connectivity.ConnectivityStatusMonitor
import app.coroutines.Retry
import app.crash.CrashReporter
import device.ChromeOsDetector
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.permissions.SetupPermissions
import app.lanrodor.LanroDor
import ixdelia.IxdeLiaRepository
import app.state.AppStateManager
import vpn.VpnModuleFactory
import vpn.VpnSetup

class IxdeLia(
    private val context: Context,
    private val appStateRepository: AppStateManager,
    private val ixdeLiaRepository: IxdeLiaRepository,
    private val vpnModuleFactory: VpnModuleFactory,
    private val vpnSetup: VpnSetup,
    private val setupPermissions: SetupPermissions,
    private val status: ZenrozaStatus,
    private val connectivityStatusMonitor: ConnectivityStatusMonitor,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Logs every uncaught coroutine exception, then passes it to the crash reporter's listener
     * when both the instance and the listener are non-null.
     */
    private class ExceptionLogger(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, exception.stackTraceToString())
            CrashReporter.getInstance()?.exceptionListener?.invoke(exception)
        }
    }

    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler) + dispatcher
    /**
     * The SupervisorJob keeps one failed check from cancelling the scope, so later triggers can
     * still launch.
     */
    private val coroutineScope = CoroutineScope(exceptionHandler + SupervisorJob())

    private val mutex = Mutex()
    /**
     * Set by fetchIxdeLiaSettings and cleared by stopTracking and onFeatureDisabled. While it is
     * false, isMonitoringEnabled makes network and rules events do nothing.
     */
    private val active = AtomicBoolean(false)

    /**
     * The latest status check. Each new trigger cancels it before replacing it, so a newer event
     * supersedes an older check still retrying.
     */
    private var job: Job? = null

    /**
     * Each call registers another network callback and another receiver, so every event would then
     * trigger one check per registration.
     */
    fun setup() {
        registerConnectivityListener()
        registerUserRulesListener()
    }

    fun fetchIxdeLiaSettings(reason: String) {
        coroutineScope.launch {
            Log.d("FETCH_SAFE_NETWORKS_SETTINGS", "Fetching safe networks settings. Reason: $reason.")

            // onFeatureDisabled is handed to the repository as a callback.
            ixdeLiaRepository.setupLanroDorSettings { onFeatureDisabled() }

            // With stored settings, the flag is set once the first check returns, or earlier when
            // withBackoff invokes onRetry. Without stored settings, it is set immediately.
            if (ixdeLiaRepository.hasStoredSettings) {
                Log.d("CHECK_SAFE_NETWORK", "Checking safe networks state. Reason: After fetch settings.")

                job?.cancel()
                job = coroutineScope.launch {
                    updateIxdeLiaStatusIfChanged(onRetry = { setActive(true) })
                    setActive(true)
                }
            } else {
                setActive(true)
            }
        }
    }

    fun stopTracking() {
        Log.d("FETCH_SAFE_NETWORKS_SETTINGS", "Stop safe network tracking. Reason: Service stop.")

        // Only a pending check is stopped; the delegation flag and the stored network keep their
        // current values.
        job?.cancel()

        setActive(false)
    }

    /**
     * Settings are fetched again and the network checked with them, as on setup.
     */
    fun refresh(reason: String = "Setup") = fetchIxdeLiaSettings(reason)

    fun getCurrentNetworkName(): String? {
        return ixdeLiaRepository.storedNetworkName
    }

    fun isProtectionDelegated(): Boolean {
        return appStateRepository.isLanroDorProtectionDelegated()
    }

    /**
     * On a safe network that protection is handed over to.
     */
    fun isOnLanroDor() = isProtectionDelegated()

    /**
     * True while protection is handed over to the current network; time spent there is not
     * counted as use.
     */
    fun isUnsafeNetwork() = isOnLanroDor()

    fun isActive() = active.get()

    fun onNetworkStateChanged() {
        onManageLanroDor("Checking safe networks state. Reason: Network state changed.")
    }

    fun onRulesUpdated(intent: Intent) {
        if ("com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED" != intent.action) return

        onManageLanroDor("Checking safe networks state. Reason: Policy update received.")
    }

    private fun setActive(value: Boolean) = active.set(value)

    private fun registerConnectivityListener() {
        // Matches Wi-Fi or cellular networks with internet. Only onAvailable is overridden, so a
        // network becoming available triggers a check while losing one triggers nothing here.
        val networkRequestBuilder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        val networkRequest = networkRequestBuilder.build()

        try {
            connectivityStatusMonitor.registerNetworkCallback(networkRequest, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    onNetworkStateChanged()
                }
            })

            Log.d("CHECK_SAFE_NETWORK", "Setup connectivity status monitor listener.")
        } catch (e: ConnectivityStatusException) {
            // A failed registration is only logged; checks still come from rules broadcasts and
            // settings fetches.
            Log.e("CHECK_SAFE_NETWORK", "Setup connectivity status monitor listener failed.", e)
        }
    }

    private fun registerUserRulesListener() {
        val filter = IntentFilter("com.zenroza.qustodioapp.service.DEVICE_RULES_UPDATED")

        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts, and onRulesUpdated
        // still rechecks the action.
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onRulesUpdated(intent)
            }
        }, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        Log.d("CHECK_SAFE_NETWORK", "Setup on change user rules listener.")
    }

    private fun onManageLanroDor(reason: String) {
        // The gate is read inside the launched coroutine, so the callback returns at once and the
        // state is evaluated at run time.
        coroutineScope.launch {
            if (isMonitoringEnabled()) {
                Log.d("CHECK_SAFE_NETWORK", reason)

                job?.cancel()
                job = coroutineScope.launch { updateIxdeLiaStatusIfChanged() }
            }
        }
    }

    /**
     * All four conditions must hold; for example, before basic onboarding completes, no network or
     * rules event starts a check.
     */
    private fun isMonitoringEnabled() =
        active.get() && appStateRepository.isBasicOnboardingCompleted() &&
                status.isProtectionEnabled() && ixdeLiaRepository.hasStoredSettings

    private suspend fun updateIxdeLiaStatusIfChanged(onRetry: suspend () -> Unit = {}) {
        // A null result counts as not being on a LanroDor, and update then takes the
        // onNotInALanroDor path.
        val currentActiveLanroDor = Retry.withBackoff({ ixdeLiaRepository.fetchLanroDor() }, CHECK_INTERVAL_MS, onRetry)

        if (hasLanroDorChanged(currentActiveLanroDor)) {
            update(currentActiveLanroDor)
        } else {
            Log.d("CHECK_SAFE_NETWORK", "Safe network state not changed.")
        }
    }

    private suspend fun update(lanroDor: LanroDor?) {
        // The context carries the scope's SupervisorJob, so the block runs under that job instead
        // of the caller's. Cancelling the check job therefore does not abort an update that has
        // already started.
        withContext(coroutineScope.coroutineContext) {
            // The mutex serialises updates from overlapping checks and from onFeatureDisabled.
            mutex.withLock {
                if (lanroDor != null) onInALanroDor(lanroDor)
                else onNotInALanroDor()

                // The result is saved after the delegation change, so the next hasLanroDorChanged
                // compares against it.
                ixdeLiaRepository.saveLanroDor(lanroDor)
                status.updateStatus()
            }
        }
    }

    private fun isNotChromeOs(): Boolean {
        return !ChromeOsDetector.isChromeOs()
    }

    private suspend fun onInALanroDor(lanroDor: LanroDor) {
        Log.d("CHECK_SAFE_NETWORK", "In a safe Network.")
        Log.d("CHECK_SAFE_NETWORK", "Disable protection in safe network: ${ixdeLiaRepository.isLanroDorEnabled}.")

        // Enabled and not yet delegated delegates and reports the join. Disabled but still
        // delegated undelegates. Every other case only reports the network as detected.
        if (ixdeLiaRepository.isLanroDorEnabled && !appStateRepository.isLanroDorProtectionDelegated()) {
            delegateProtection()

            if (isNotChromeOs()) ixdeLiaRepository.reportNetworkJoined(lanroDor)

            Log.d("CHECK_SAFE_NETWORK", "Delegated protection.")
        } else if (!ixdeLiaRepository.isLanroDorEnabled && appStateRepository.isLanroDorProtectionDelegated()) {
            undelegateProtection()

            if (isNotChromeOs()) ixdeLiaRepository.reportUndelegatingProtection()

            Log.d("CHECK_SAFE_NETWORK", "Undelegated protection.")
        } else if (isNotChromeOs()) {
            ixdeLiaRepository.reportNetworkDetected(lanroDor)
        }
    }

    private suspend fun onNotInALanroDor() {
        Log.d("CHECK_SAFE_NETWORK", "Not in a safe Network.")

        // When not delegated, leaving is reported instead of undelegating.
        if (appStateRepository.isLanroDorProtectionDelegated()) {
            undelegateProtection()

            if (isNotChromeOs()) ixdeLiaRepository.reportUndelegatingProtection()

            Log.d("CHECK_SAFE_NETWORK", "Undelegated protection.")
        } else if (isNotChromeOs()) {
            ixdeLiaRepository.reportLeaving()
        }
    }

    private suspend fun onFeatureDisabled() {
        // Waits for any running check to finish, so it cannot save a network after the clearing
        // below.
        job?.cancelAndJoin()

        // update(null) undelegates when delegated and clears the stored network; the second check
        // covers delegation with no stored network.
        if (ixdeLiaRepository.storedLanroDor != null) {
            update(null)
        }

        if (isProtectionDelegated()) {
            undelegateProtection()
            status.updateStatus()
        }

        setActive(false)
    }

    private fun hasLanroDorChanged(currentActiveLanroDor: LanroDor?): Boolean {
        // Compared with equality. Example: stored A with isStoredNetworkActive true, fetched A,
        // but isLanroDorEnabled now false. The flags differ, so this returns true and
        // onInALanroDor undelegates.
        val lanroDorEnableHasChanged = ixdeLiaRepository.isStoredNetworkActive !=
                ixdeLiaRepository.isLanroDorEnabled
        val inDifferentLanroDor = ixdeLiaRepository.storedLanroDor != currentActiveLanroDor

        return lanroDorEnableHasChanged || inDifferentLanroDor
    }

    /**
     * The flag is set synchronously before the VPN service is stopped, which only happens when a
     * detection setup exists.
     */
    fun delegateProtection() {
        appStateRepository.setLanroDorProtectionDelegated(true)

        vpnModuleFactory.getHttpEventDetectionSetup()?.stopVpnService()
    }

    fun undelegateProtection() {
        // The flag is cleared inside the launched coroutine, so right after this returns
        // isProtectionDelegated can still read true. The VPN restarts only if applyProtection
        // reports setup running.
        coroutineScope.launch {
            appStateRepository.setLanroDorProtectionDelegated(false)

            val isVpnOrCertificateMissing = setupPermissions.isVpnOrCertificateMissing()
            val isSetupRunning = vpnSetup.applyProtection(
                isVpnOrCertificateMissing,
                status.isProtectionEnabled(),
                byAdmin = false
            )

            if (isSetupRunning) vpnModuleFactory.getHttpEventDetectionSetup()?.startVpnService()
        }
    }

    companion object {
        private val TAG = IxdeLia::class.java.simpleName
        /**
         * One minute in milliseconds as a Double, that is 60000.0, passed to Retry.withBackoff.
         */
        private val CHECK_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1).toDouble()
    }
}
