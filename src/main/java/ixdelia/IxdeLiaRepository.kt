/*
 * Fetches per-device network settings from the server and probes the networks listed in them to
 * find the one the device is on. It also reports joining, detecting and leaving that network back
 * to the server. Callback-style ApiClient calls are wrapped in suspendCoroutine and resumed by the
 * private callback classes as Result values. Settings, the feature flag and the detected network
 * all live in one preferences-backed store, and each write is persisted by save(). Settings
 * fetches and reports are each serialized by their own Mutex. fetchLanroDor only probes networks
 * already saved by setupLanroDorSettings.
 */
package ixdelia

import accountauth.AccountAuthenticationRepository
import accountauth.AccountSetupRepository
import api.session.ApiClient
import app.account.data.Account
import app.account.data.AccountSetup
import app.coroutines.Result
import app.network.api.ApiServiceFactory
import app.lanrodor.LanroDor
import app.lanrodor.IxdeLiaData
import app.setup.DeviceStateChecker
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.zenroza.qustodioapp.utils.arrayContainsMatchingObject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response
import client.ClientIdentification
import rules.UserRulesRepository
import storage.PreferencesStore
import store.AccountSetupStore
import time.TimeSync
import errors.ErrorClassifier
import zenroza.qustodioapp.api.network.model.ixdelia.Network
import zenroza.qustodioapp.api.network.model.ixdelia.LanroDorEvent
import zenroza.qustodioapp.api.network.model.ixdelia.LanroDorEvents
import zenroza.qustodioapp.api.network.model.ixdelia.LanroDorSettings
import zenroza.qustodioapp.api.network.model.ixdelia.IxdeLiaSettings
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class IxdeLiaRepository(
    private val apiClient: ApiClient,
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val accountSetupRepository: AccountSetupRepository,
    private val userRulesRepository: UserRulesRepository,
    private val qClientIdentification: ClientIdentification,
    private val service: DeviceStateChecker,
    sharedPreferencesRepository: PreferencesStore,
) {

    /**
     * Each setter below changes a field of settingsStore.value and then calls save(). A change
     * made without save() is not persisted.
     */
    private val settingsStore = AccountSetupStore(
        sharedPreferencesRepository,
        "SAFE_NETWORKS_STORE",
        IxdeLiaData::class.java
    )

    /**
     * Read again on every access rather than cached, so a credential or device change is picked up
     * on the next call.
     */
    private val accountCredentials: Account
        get() = accountAuthenticationRepository.account

    private val accountSetup: AccountSetup
        get() = accountSetupRepository.getAccountState()

    /**
     * Null until saveSettings has run at least once. Until then fetchLanroDor probes nothing and
     * returns null, unless it throws for having no connection.
     */
    private val ixdeLiaSettings: IxdeLiaSettings?
        get() = settingsStore.value.lanroDorSettings

    /**
     * These values are passed as the payload of Result.Failure and matched with == in
     * setupLanroDorSettings. Numeric HTTP codes and Throwables travel through the same slot.
     */
    enum class LanroDorError {
        FEATURE_DISABLED,
        UNDEFINED_CREDENTIALS,
        UNKNOWN
    }

    /**
     * The two locks are separate, so a report never waits for a settings fetch, and the reverse.
     */
    private val settingsMutex = Mutex()
    private val reportMutex = Mutex()

    // SETTINGS
    val isLanroDorEnabled: Boolean
        get() = userRulesRepository.data.getFirstRule()?.ixdeLiaRules?.isEnabled ?: false

    val storedLanroDor: LanroDor?
        get() = settingsStore.value.activeLanroDor

    val storedNetworkName: String?
        get() = storedLanroDor?.organisationName

    /**
     * A snapshot of isLanroDorEnabled taken at the last saveLanroDor call, not the live rule
     * value.
     */
    val isStoredNetworkActive: Boolean
        get() = settingsStore.value.isLanroDorRuleEnabled

    /**
     * Returns the stored feature-enabled flag, not whether any settings object has been saved.
     */
    val hasStoredSettings: Boolean
        get() = settingsStore.value.isFeatureEnabled

    /**
     * Runs under settingsMutex, so concurrent calls fetch one after another. onFeatureRemoved only
     * runs when the stored flag goes from true to false, so repeated FEATURE_DISABLED answers call
     * it once. It runs while the lock is still held. UNDEFINED_CREDENTIALS and other failures
     * leave the stored flag and settings unchanged.
     */
    suspend fun setupLanroDorSettings(onFeatureRemoved: suspend () -> Unit) {
        settingsMutex.withLock {
            when (val result = fetchIxdeLiaSettings()) {
                is Result.Success -> {
                    // The flag is written only when it changes, which avoids a save() on every
                    // successful fetch.
                    if (!hasStoredSettings) {
                        storeFeatureState(true)
                    }
                    val fetchedNetworkSettings = result.data
                    saveSettings(fetchedNetworkSettings)
                    Log.d(
                        "FETCH_SAFE_NETWORKS_SETTINGS",
                        "Fetch and store safe networks settings: $fetchedNetworkSettings"
                    )
                }

                is Result.Failure<*> -> {
                    val exception = result.exception
                    if (exception == LanroDorError.FEATURE_DISABLED) {
                        if (hasStoredSettings) {
                            storeFeatureState(false)
                            onFeatureRemoved.invoke()
                        }
                        Log.d(
                            "FETCH_SAFE_NETWORKS_SETTINGS",
                            "Feature disabled"
                        )
                    } else if (exception == LanroDorError.UNDEFINED_CREDENTIALS) {
                        Log.d(
                            "FETCH_SAFE_NETWORKS_SETTINGS",
                            "Undefined credentials"
                        )
                    } else {
                        Log.d(
                            "FETCH_SAFE_NETWORKS_SETTINGS",
                            "Fetch safe networks settings failed"
                        )
                    }
                }
            }
        }
    }

    /**
     * Missing either id resumes at once with UNDEFINED_CREDENTIALS and makes no request. Otherwise
     * SettingsCallback resumes the coroutine exactly once on each of its paths.
     */
    private suspend fun fetchIxdeLiaSettings(): Result<IxdeLiaSettings> {
        return suspendCoroutine { c ->
            val username = accountCredentials.displayUid
            val setup = accountSetup
            val deviceUid = setup.device?.uid

            if (username.isNullOrEmpty() || deviceUid.isNullOrEmpty()) {
                c.resume(Result.Failure(LanroDorError.UNDEFINED_CREDENTIALS))
            } else {
                val callback = SettingsCallback(c)
                apiClient.getIxdeLiaSettings2(
                    username,
                    deviceUid,
                    callback
                )
            }
        }
    }

    /**
     * Maps the outcome of the settings request to a Result. A body gives Success, and a missing
     * body gives UNKNOWN. HTTP 412 gives FEATURE_DISABLED, any other error code is passed on as a
     * plain Int, and a Throwable is passed on as is. For example, a 412 answer leads
     * setupLanroDorSettings to clear the stored feature flag.
     */
    private class SettingsCallback(
        private val continuation: Continuation<Result<IxdeLiaSettings>>
    ) : ZenrozaRequestCallback<IxdeLiaSettings> {
        override fun onSuccess(response: Response<IxdeLiaSettings>) {
            val ixdeLiaSettings = response.body()
            if (ixdeLiaSettings != null) {
                continuation.resume(Result.Success(ixdeLiaSettings))
            } else {
                continuation.resume(Result.Failure(LanroDorError.UNKNOWN))
            }
        }

        override fun onError(t: Throwable) {
            continuation.resume(Result.Failure(t))
        }

        override fun onFailure(errorCode: Int) {
            if (errorCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                continuation.resume(Result.Failure(LanroDorError.FEATURE_DISABLED))
            } else {
                continuation.resume(Result.Failure(errorCode))
            }
        }
    }

    fun saveSettings(data: IxdeLiaSettings) {
        settingsStore.value.lanroDorSettings = data
        settingsStore.save()
    }

    private fun storeFeatureState(enabled: Boolean) {
        settingsStore.value.isFeatureEnabled = enabled
        settingsStore.save()
    }

    /**
     * Passing null clears the active network. The current rule state is stored alongside it in the
     * same save.
     */
    fun saveLanroDor(lanroDor: LanroDor?) {
        settingsStore.value.activeLanroDor = lanroDor
        settingsStore.value.isLanroDorRuleEnabled = isLanroDorEnabled
        settingsStore.save()
    }

    // NETWORK

    companion object {
        /**
         * Thrown by fetchLanroDor when the state cannot be determined. This differs from a null
         * return, which means the probes succeeded but no network matched.
         */
        class LanroDorStateException(message: String) : Exception(message)
    }


    /**
     * A body that is not a JSON object (a login page, for example) gives null.
     */
    private fun toJsonObject(body: String): JsonObject? =
        try {
            JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: JsonParseException) {
            null
        }

    /**
     * Relies entirely on arrayContainsMatchingObject against the settings' expectedContentMatch.
     * The response is logged only on a match.
     */
    private fun isMatchingNetwork(lanroDorSettings: LanroDorSettings, response: JsonObject): Boolean {
        val matchingArray = lanroDorSettings.expectedContentMatch
        if(matchingArray.arrayContainsMatchingObject(response)) {
            Log.d(
                "CHECK_SAFE_NETWORK",
                "Safe network info: $response"
            )
            return true
        }

        return false
    }

    /**
     * Networks are probed in their stored order, and the first match returns at once, even if
     * earlier probes failed. The failure flag only matters when nothing matches. For example, if A
     * throws and B matches, B is returned. If A throws and B does not match, the exception is
     * thrown.
     */
    suspend fun fetchLanroDor(): LanroDor? {
        if (!service.isNetworkConnected()) {
            throw LanroDorStateException("Could not get the current Safe Network state: No network.")
        }

        var isLanroDorCheckFailed = false
        ixdeLiaSettings?.networks?.forEach {
            // URL parsing sits outside the try, so a malformed url propagates out of this method
            // instead of setting the failure flag.
            val url = URL(it.url)
            val lanroDorApi =
                ApiServiceFactory.createApi("${url.protocol}://${url.host}", qClientIdentification)
            val response = try {
                lanroDorApi.probe(it.url)
            } catch (e: Exception) {
                isLanroDorCheckFailed = true
                null
            }

            if (response != null) {
                // A status that is neither the expected one nor a connection error is ignored. It
                // counts as neither a match nor a failure.
                if (response.code() == it.expectedStatusCode) {
                    when (val result = response.body()?.let { toJsonObject(it.string()) })
                    {
                        // No body, or a body that is not a JSON object, skips this network
                        // silently.
                        null -> {
                        }
                        else ->
                            if(isMatchingNetwork(it, result)) {
                                return LanroDor(result, it)
                            }
                    }

                } else if (ErrorClassifier.isConnectionError(response.code())) {
                    isLanroDorCheckFailed = true
                }
            }
        }
        if (isLanroDorCheckFailed) {
            throw LanroDorStateException("Could not get the current Safe Network state: Probe query failed.")
        }
        return null
    }

    // REPORTING

    private fun buildLanroDorEvents(
        code: Int,
        url: String,
        organisationName: String?
    ): LanroDorEvents {
        // Each report carries exactly one event, timestamped with the synced clock in seconds,
        // narrowed to Int.
        return LanroDorEvents(
            listOf(
                LanroDorEvent(
                    code,
                    TimeSync.instance.unixTimeSeconds.toInt(),
                    Network(url, organisationName)
                )
            )
        )
    }

    /**
     * Performs the same credential check as fetchIxdeLiaSettings. The callback is created up front
     * but goes unused when credentials are missing.
     */
    private suspend fun sendReport(events: LanroDorEvents): Result<Unit> {
        return suspendCoroutine { c ->
            Log.d("REPORT_SAFE_NETWORK", "Reporting safe network: " + events.lanroDorEvents)
            val callback = ReportCallback(c)
            val username = accountCredentials.displayUid
            val setup = accountSetup
            val deviceUid = setup.device?.uid

            if (!username.isNullOrEmpty() && !deviceUid.isNullOrEmpty()) {
                apiClient.reportLanroDorEvent2(
                    username, deviceUid,
                    events, callback
                )
            } else {
                c.resume(Result.Failure(LanroDorError.UNDEFINED_CREDENTIALS))
            }
        }
    }

    /**
     * Any response that reaches onSuccess counts as delivered, since the Void body is not
     * inspected.
     */
    private class ReportCallback(
        private val continuation: Continuation<Result<Unit>>
    ) : ZenrozaRequestCallback<Void> {

        override fun onFailure(errorCode: Int) {
            Log.d(
                "REPORT_SAFE_NETWORK",
                "Report safe network failure: errorCode = $errorCode"
            )
            continuation.resume(Result.Failure(errorCode))
        }

        override fun onSuccess(response: Response<Void>) {
            Log.d(
                "REPORT_SAFE_NETWORK",
                "Report safe network success"
            )
            continuation.resume(Result.Success(Unit))
        }

        override fun onError(t: Throwable) {
            t.printStackTrace()
            Log.d("REPORT_SAFE_NETWORK", "Report safe network error: $Unit")
            continuation.resume(Result.Failure(t))
        }
    }


    /**
     * The Result of sendReport is discarded, so callers never learn whether the report arrived,
     * and there is no retry. The lock keeps at most one report in flight.
     */
    private suspend fun reportLanroDor(code: Int, url: String, organisationName: String?) {
        reportMutex.withLock {
            val events = buildLanroDorEvents(code, url, organisationName)
            sendReport(events)
        }
    }

    suspend fun reportNetworkJoined(lanroDor: LanroDor) {
        reportLanroDor(703, lanroDor.settings.url, lanroDor.organisationName)
    }

    suspend fun reportNetworkDetected(lanroDor: LanroDor) {
        reportLanroDor(701, lanroDor.settings.url, lanroDor.organisationName)
    }

    /**
     * Reads the stored network, so it must run before saveLanroDor(null). If it runs after,
     * nothing is sent.
     */
    suspend fun reportLeaving() {
        storedLanroDor?.let {
            reportLanroDor(702, it.settings.url, it.organisationName)
        }
    }

    /**
     * Sends nothing when no network is stored, just like reportLeaving.
     */
    suspend fun reportUndelegatingProtection() {
        storedLanroDor?.let {
            reportLanroDor(704, it.settings.url, it.organisationName)
        }
    }
}
