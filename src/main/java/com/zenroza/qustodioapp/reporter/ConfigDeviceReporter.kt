/*
 * Sends the device's protection state to the backend as the custom key/value pair
 * ServiceProtectionStatus = "on"/"off", and stores the value the server echoes back so an
 * unchanged state is not posted again. setupAutoReporting polls once a second from the main looper
 * and launches each check on an IO coroutine scope. A volatile pending flag is set before each
 * post and cleared by every callback, or straight away when the post is not started, so calls made
 * while a post is pending return early. Exceptions in the scope are logged and forwarded to the
 * crash reporter's listener.
 */
package com.zenroza.qustodioapp.reporter

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.crash.CrashReporter
import app.setup.DeviceStateChecker
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import account.AccountManager
import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback

class ConfigDeviceReporter(
    private val networkManager: AccountManager,
    private val preferences: AppSettings,
    private val service: DeviceStateChecker,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Uncaught coroutine failures are logged and passed to the crash reporter's exception listener
     * when one is set.
     */
    private val handlerException = CoroutineExceptionHandler { _, ex ->
        Log.e(TAG, ex.stackTraceToString())

        CrashReporter.getInstance()?.exceptionListener?.invoke(ex)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later polling ticks can
     * still launch.
     */
    private val ioScope = CoroutineScope(ioDispatcher + handlerException + SupervisorJob())

    /**
     * Volatile so a write made inside a network callback is visible to the next caller on another
     * thread.
     */
    @Volatile
    private var isSendingPending = false

    companion object {
        private val TAG = ConfigDeviceReporter::class.java.simpleName

        /**
         * Delay in milliseconds between auto-reporting ticks.
         */
        private const val SYNC_PROTECTION_REPORTING_POLLING_FREQUENCY = 1000L

        const val PROTECTION_STATUS_KEY = "ServiceProtectionStatus"

        const val ENABLED_VALUE = "on"
        const val DISABLED_VALUE = "off"
    }

    /**
     * Posts the given key/value pairs unless there is nothing to send, the network is unavailable
     * or another post is still pending.
     */
    fun sendCustomKeyValues(
        params: Map<String, String>,
        onSuccess: ((result: ZenrozaDeviceCustomKeyValueResult.List) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        if (params.isEmpty() || !service.isNetworkConnected() || isSendingPending) {
            return
        }

        // Set before posting so overlapping calls bail out at the check above until a callback
        // clears it.
        isSendingPending = true

        val success = networkManager.postCustomKeyValues(
            params,
            object : ZenrozaRequestCallback<ZenrozaDeviceCustomKeyValueResult.List> {
                override fun onSuccess(response: retrofit2.Response<ZenrozaDeviceCustomKeyValueResult.List>?) {
                    // A success with a null response or body skips the caller's onSuccess but
                    // still clears the pending flag.
                    response?.body()?.let { result ->
                        onSuccess?.invoke(result)
                    }

                    isSendingPending = false
                }

                override fun onFailure(code: Int) {
                    onFailure?.invoke()

                    isSendingPending = false
                }

                override fun onError(e: Throwable) {
                    onError?.invoke()

                    isSendingPending = false
                }
            }
        )

        // A false return is treated as a request that was not started, so the flag is reset here
        // rather than left set.
        if (!success) {
            isSendingPending = false
        }
    }

    fun reportCurrentProtectionStatus() = reportProtectionStatus(service.isAppServiceRunning())

    fun reportProtectionStatus(isEnabled: Boolean) {
        // The stored value is the last state the server confirmed; for example, stored true with
        // the service running means nothing is posted.
        if (preferences.isLastReportedProtectionState == isEnabled) {
            return
        }

        sendCustomKeyValues(
            mapOf(
                Pair(
                    PROTECTION_STATUS_KEY,
                    if (isEnabled) {
                        ENABLED_VALUE
                    } else {
                        DISABLED_VALUE
                    }
                )
            ),
            onSuccess = { result ->
                applyProtectionStatusResult(result)
            }
        )
    }

    /**
     * Only PROTECTION_STATUS_KEY entries update the stored state; any value other than "on" stores
     * false, and if the key is absent the state stays unchanged, so the next poll posts again.
     */
    private fun applyProtectionStatusResult(result: ZenrozaDeviceCustomKeyValueResult.List) {
        result.forEach { statusResult ->
            if (statusResult.key == PROTECTION_STATUS_KEY) {
                preferences.isLastReportedProtectionState = statusResult.value == ENABLED_VALUE
            }
        }
    }

    /** Re-checks and reports the protection status periodically from the main looper. */
    fun setupAutoReporting() {
        // The runnable reposts itself after each tick and nothing removes it, so once started the
        // loop keeps running; each further call adds another independent loop.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The status check and the post run on the IO scope, off the main thread.
                ioScope.launch {
                    reportCurrentProtectionStatus()
                }

                handler.postDelayed(this, SYNC_PROTECTION_REPORTING_POLLING_FREQUENCY)
            }
        }, SYNC_PROTECTION_REPORTING_POLLING_FREQUENCY)
    }
}
