/*
 * Posts all feature flags plus the local VPN availability to the backend, and persists the VPN
 * availability that was successfully reported. reportFeaturesState turns the callback-based API
 * call into a suspend function that resumes with Success or Failure. syncFeaturesStateReporting
 * posts only when the given VPN state differs from the stored one, and an AtomicBoolean lets only
 * one sync run at a time.
 */
package com.zenroza.qustodioapp.reporter

import android.util.Log
import api.session.ApiClient
import app.coroutines.Result
import app.permissions.SetupPermissions
import com.zenroza.flags.Flags
import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import store.AccountSetupStore
import storage.PreferencesStore
import vpn.VpnSetup

class DeviceOptionsReporter(
    private val apiClient: ApiClient,
    private val vpnSetup: VpnSetup,
    private val setupPermissions: SetupPermissions,
    sharedPreferencesRepository: PreferencesStore
) {

    /**
     * Preferences-backed store of ReportedDeviceOptions, whose lastReportedCanUseVpn defaults to
     * false in the data class.
     */
    private val store = AccountSetupStore(sharedPreferencesRepository, REPORTED_DEVICE_OPTIONS_STORE, ReportedDeviceOptions::class.java)

    private var isSyncing: AtomicBoolean = AtomicBoolean(false)

    companion object {
        private val TAG = DeviceOptionsReporter::class.java.simpleName

        const val VPN_AVAILABLE_BACKEND_KEY = "is_localvpn"
        private const val REPORTED_DEVICE_OPTIONS_STORE = "ReportedDeviceOptionsStore"
    }

    /**
     * For example, a stored false and a new state of true returns true, which triggers a report.
     */
    private fun isVpnStateChanged(newState: Boolean): Boolean {
        val lastKnownVpnState = store.value.lastReportedCanUseVpn
        return lastKnownVpnState != newState
    }

    private fun storeCanUseVpn(canUseVpn: Boolean) {
        store.value.lastReportedCanUseVpn = canUseVpn
        store.save()
    }

    suspend fun reportFeaturesState(email: String?, deviceId: String?): Result<Unit> {
        // Evaluated before suspending and passed to vpnAvailable to decide whether the VPN can be
        // used.
        val missingVpnPermissions = setupPermissions.isVpnOrCertificateMissing()
        return suspendCoroutine { continuation ->
            val features = mapOf<String, String>().toMutableMap()
            // Flags go in first, so the VPN key set below overrides any flag with the same name.
            features.putAll(Flags.getAll())
            val canUseVpn = vpnSetup.vpnAvailable(missingVpnPermissions)
            // Sent as the string "true" or "false".
            features[VPN_AVAILABLE_BACKEND_KEY] = canUseVpn.toString()

            apiClient.postDeviceCustomValue2(
                email = email,
                deviceId = deviceId,
                keyValueMap = features,
                callback = object : ZenrozaRequestCallback<ZenrozaDeviceCustomKeyValueResult.List> {
                    override fun onFailure(code: Int) {
                        continuation.resume(Result.Failure(Unit))
                    }

                    override fun onSuccess(response: retrofit2.Response<ZenrozaDeviceCustomKeyValueResult.List>?) {
                        // Stored only on success; a failure keeps the old value, so the next sync
                        // still sees a change and retries.
                        storeCanUseVpn(canUseVpn)
                        continuation.resume(Result.Success(Unit))
                    }

                    override fun onError(e: Throwable) {
                        continuation.resume(Result.Failure(Unit))
                    }
                }
            )
            // Logged once the post has been issued, before any callback resumes the continuation.
            Log.d(TAG, "Reporting feature states: $features")
        }
    }

    /**
     * The change check uses the caller's vpnState, while the value stored on success is the one
     * computed by vpnAvailable inside reportFeaturesState.
     */
    suspend fun syncFeaturesStateReporting(email: String?, deviceId: String?, vpnState: Boolean) {
        val shouldStartReporting = isVpnStateChanged(vpnState)

        // compareAndSet lets one caller through; concurrent callers return without reporting, and
        // the returned Result is discarded.
        if (shouldStartReporting && isSyncing.compareAndSet(false, true)) {
            reportFeaturesState(email, deviceId)
            isSyncing.set(false)
        }
    }

}
