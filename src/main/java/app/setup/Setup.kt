/*
 * Runs account and device setup in the background once an account is available. `run` launches
 * `setupAccount` and then `setupState` in one coroutine on a private scope, and that scope's
 * exception handler logs any failure and passes it to the crash reporter. For a configured account
 * with a device, `setupUserIdentity` identifies the user for analytics and sends account
 * properties to `Flags`. It then registers `applyFlagsFromNetwork` as the callback for the flag
 * fetch. `setupState` waits for the VPN repository before it starts the service and schedules
 * background work. `setupDevice` and `setupUserIdentity` are public and switch to `ioDispatcher`
 * themselves.
 */
package app.setup

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.account.data.Account
import app.analytics.AnalyticsTracker
import app.autostart.XiaomiAutoStartManager
import app.check.ServiceHelper
import app.crash.CrashReporter
import app.crashlytics.CrashlyticsReporter
import app.push.PushRegistrationStarter
import app.rules.DeviceRulesStore
import app.vpn.VpnRepository
import com.zenroza.flags.Flags
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter
import com.zenroza.qustodioapp.service.DailyWorker
import com.zenroza.qustodioapp.reporter.DeviceOptionsReporter
import com.zenroza.qustodioapp.reporter.domain.usecase.SyncOnSetupDeviceOptionsUseCase
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import com.zenroza.qustodioapp.utils.AppSettings
import com.zenroza.qustodioapp.workers.FeaturesStateReportWorker
import crypto.CryptoManager
import io.rollout.client.FetcherResults
import io.rollout.client.FetcherStatus
import java.text.ParseException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import time.TimeFormatter
import time.TimeSync

class Setup(
  private val zenrozaApp: ZenrozaApp,
  private val preferences: AppSettings,
  private val serviceHelper: ServiceHelper,
  private val segmentAnalytics: AnalyticsTracker,
  private val cryptoManager: CryptoManager,
  private val status: ZenrozaStatus,
  private val context: Context,
  private val sharedPrefsUserRulesDataSource: DeviceRulesStore,
  private val deviceOptionsReporter: DeviceOptionsReporter,
  private val vpnRepository: VpnRepository,
  private val manageXiaomiAutoStart: XiaomiAutoStartManager,
  private val ioDispatcher: CoroutineDispatcher,
  private val syncOnSetupDeviceOptions: SyncOnSetupDeviceOptionsUseCase,
) {
  /**
   * Using the standard handler key puts this element in the handler slot of the scope context, so
   * an exception that escapes a `launch` is delivered here.
   */
  private val exceptionHandler = SetupExceptionHandler(CoroutineExceptionHandler.Key)
  /**
   * `SupervisorJob` stops one failed `run` coroutine from cancelling the scope, so later `run`
   * calls can still launch.
   */
  private val scope = CoroutineScope(ioDispatcher + exceptionHandler + SupervisorJob())

  /**
   * Builds the user-property map for `Flags` from the account and `Build` fields. Most values are
   * strings, but `accountCreated` is an Int and `authTimestamp` is a Double.
   */
  private fun sendAccountFlags(account: Account) {
    val dataMap = HashMap<String, Any>()

    dataMap["accountId"] = account.displayId.toString()
    dataMap["accountUid"] = account.displayUid ?: ""
    dataMap["actorId"] = account.id.toString()
    dataMap["actorUid"] = account.uid
    dataMap["accountEmail"] = account.email
    dataMap["accountLocale"] = account.locale
    dataMap["deviceModelName"] = Build.MODEL
    dataMap["deviceManufacturer"] = Build.MANUFACTURER
    dataMap["deviceVersionSDK"] = Build.VERSION.SDK_INT.toString()
    dataMap["track"] = "production"

    // `accountCreated` is stored in whole seconds, so a parsed value of 1,500,000,000,999 ms
    // becomes 1,500,000,000. An empty string or a `ParseException` stores 0, and any other
    // exception propagates.
    try {
      dataMap["accountCreated"] = if (account.created.isNotEmpty()) {
        TimeUnit.MILLISECONDS.toSeconds(TimeFormatter.parseToMillis(account.created)).toInt()
      } else {
        0
      }
    } catch (e: ParseException) {
      dataMap["accountCreated"] = 0
    }

    dataMap["marketName"] = "sideloaded"
    // Milliseconds are truncated to seconds before the conversion to Double, so 1,700,000,000,500
    // ms becomes 1.7E9.
    dataMap["authTimestamp"] = TimeUnit.MILLISECONDS.toSeconds(account.authTimestamp).toDouble()

    Flags.setUserProperties(dataMap)
  }

  /**
   * Does nothing unless the values were applied from the network. Otherwise it copies every flag
   * into the crash reporter's custom keys.
   */
  private fun applyFlagsFromNetwork(results: FetcherResults) {
    if (results.fetcherStatus == FetcherStatus.AppliedFromNetwork) {
      Flags.getFlagValues().forEach { (key, value) ->
        (CrashReporter.instance as CrashlyticsReporter).crashlytics.setCustomKey(key, value)
      }

      if (preferences.isAccountConfigured) {
        // The report waits for a connected network and then starts after a random delay of 0 to 30
        // minutes.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Random delay in minutes, picked from reportIntervalRange
        val reportIntervalMinutes = reportIntervalRange.random().toLong()
        val featuresReportWork = OneTimeWorkRequest.Builder(FeaturesStateReportWorker::class.java)
          .setConstraints(constraints)
          .setInitialDelay(reportIntervalMinutes, TimeUnit.MINUTES)
          .build()

        // `KEEP` leaves any pending report in place and drops this one, so repeated network
        // fetches do not stack reports.
        WorkManager.getInstance(context).enqueueUniqueWork(
          "FEATURES_STATE_REPORT_WORK",
          ExistingWorkPolicy.KEEP,
          featuresReportWork,
        )
        Log.d(
          logTag,
          "Device options report Work enqueued to run after $reportIntervalMinutes minutes (if there is no existing work pending).",
        )
      }
    }
  }

  /**
   * Crypto setup runs only once. Identity setup is skipped when the account is not configured or
   * no device is given.
   */
  private suspend fun setupAccount(account: Account, device: AccountDevice?) {
    if (!cryptoManager.getAlreadySetup()) {
      cryptoManager.setup()
    }

    if (preferences.isAccountConfigured && device != null) {
      setupUserIdentity(account, device)
    }
  }

  /**
   * `awaitReady` suspends until the VPN repository is ready, so every step below waits for it. The
   * steps run in the order written.
   */
  private suspend fun setupState(reporter: ConfigDeviceReporter, networks: IxdeLia) {
    vpnRepository.awaitReady()

    if (preferences.isServiceActive) {
      CrashReporter.logDebug(logTag, "setupState -> startZenrozaService")
      serviceHelper.startZenrozaService()
    }

    status.updateStatus()

    TimeSync.rulesSource = sharedPrefsUserRulesDataSource
    reporter.setupAutoReporting()
    syncOnSetupDeviceOptions.execute()
    networks.refresh()
    // Once a day, the daily worker refreshes what the server holds for this device.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
      "DAILY_WORK",
      ExistingPeriodicWorkPolicy.KEEP,
      PeriodicWorkRequest.Builder(DailyWorker::class.java, 1, TimeUnit.DAYS).build(),
    )

    // The auto-start request is made only on devices where it is reported as supported.
    if (manageXiaomiAutoStart.isAutoStartSupported()) {
      manageXiaomiAutoStart.requestAutoStart()
    }
    PushRegistrationStarter(context).start()
  }

  /**
   * Returns at once because the work runs in `scope`. If `setupAccount` throws, `setupState` never
   * runs and the exception goes to `SetupExceptionHandler`.
   */
  fun run(
    accountData: Account,
    device: AccountDevice?,
    configDeviceReporter: ConfigDeviceReporter,
    ixdeLia: IxdeLia,
  ) {
    scope.launch {
      setupAccount(accountData, device)
      setupState(configDeviceReporter, ixdeLia)
    }
  }

  /**
   * Sets the device uid in analytics before reporting the features state. The call returns
   * whatever `reportFeaturesState` returns.
   */
  suspend fun setupDevice(
    accountUid: String,
    deviceUid: String,
  ) = withContext(ioDispatcher) {
    segmentAnalytics.setDeviceUid(deviceUid)

    deviceOptionsReporter.reportFeaturesState(
      accountUid,
      deviceUid,
    )
  }

  /**
   * Does nothing unless both `displayId` and `displayUid` are set. After that check, the `let`
   * block below always runs.
   */
  suspend fun setupUserIdentity(
    account: Account,
    device: AccountDevice? = null,
  ) = withContext(ioDispatcher) {
    if (account.displayId == null || account.displayUid == null) {
      return@withContext
    }

    account.displayUid?.let {
      segmentAnalytics.identifyUser(it, device?.uid)

      CrashReporter.instance?.logMessage(it)
    }

    sendAccountFlags(account)

    // `Flags.setup` receives `applyFlagsFromNetwork` as its result callback, so Crashlytics keys
    // and the features report are applied only once fetch results arrive.
    Flags.setup(zenrozaApp) { results ->
      applyFlagsFromNetwork(results)
    }
  }

  /**
   * Logs the full stack trace and then calls the crash reporter's `exceptionListener`, but only
   * when both the reporter instance and its listener exist.
   */
  private class SetupExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      Log.e(logTag, exception.stackTraceToString())

      CrashReporter.instance?.exceptionListener?.invoke(exception)
    }
  }

  companion object {
    private val logTag = Setup::class.java.simpleName
    /**
     * Inclusive range, so the delay can be any of 31 values, from 0 to 30 minutes.
     */
    private val reportIntervalRange = 0..30
  }
}
