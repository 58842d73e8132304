/*
 * Decides which time-limit alerts to show for the app in the foreground and shows them on the main
 * dispatcher. Each call to sendPendingNotifications runs three checks in a fixed order: a per-app
 * toast when the app's remaining allowance is 300 seconds or less, a restricted-times reminder,
 * and a daily-quota alert at the five- or fifteen-minute mark. The per-app toast is throttled in
 * memory to once a minute per package. The quota and restricted-times alerts use notified flags in
 * a preferences-backed store: a flag is set when its alert is shown and cleared once its window
 * check no longer holds, so each alert fires once per crossing.
 */
package displaynotifications

import accountauth.AccountSetupRepository
import android.content.Context
import android.widget.Toast
import app.blocking.CallSmsFilter
import app.setup.InstalledPackageQuery
import appusage.AppsDailyUsageManager
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.reporter.data.application.ApplicationDailyUsage
import com.zenroza.qustodioapp.ixdelia.IxdeLia
import java.util.Calendar
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import zenroza.qustodioapp.api.network.model.accountsetup.FeatureAvailability
import zenroza.qustodioapp.api.network.model.accountsetup.FeatureToggle
import storage.PreferencesStore
import store.AccountSetupStore
import time.TimeSync
import tracking.ActivityTracker

class TimeoutNotifications(
    private val displayNotifications: NotificationHelper,
    private val blockingHelper: CallSmsFilter,
    private val appsDailyUsage: AppsDailyUsageManager,
    private val applicationInfo: InstalledPackageQuery,
    private val timeRestrictions: ActivityTracker,
    private val context: Context,
    private val ixdeLia: IxdeLia,
    private val accountSetupRepository: AccountSetupRepository,
    sharedPreferencesRepository: PreferencesStore,
    private val mainDispatcher: CoroutineDispatcher
) {
    /**
     * Holds the notified flags for the quota and restricted-times alerts under a fixed preferences
     * key; saveState writes them back after every change.
     */
    private val timeoutStatusStore = AccountSetupStore(
        sharedPreferencesRepository,
        "TIMEOUT_NOTIFICATION_STATUS_STORE",
        TimeoutNotificationStatus::class.java
    )

    /**
     * Epoch millis of the last per-app toast, read through TimeSync; -1 means none has been shown
     * for the current package.
     */
    private var lastNotificationTime: Long = -1
    /**
     * The package from the previous call; a change resets the toast throttle.
     */
    private var currentPackage: String = ""

    /**
     * Compares the allowance and usage as seconds: with an allowance of 3600 and usage of 3400,
     * 200 left is at most 300, so this returns true unless a toast was shown within the last
     * minute.
     */
    private fun isNearAppUsageTimeout(packageName: String): Boolean {
        val appCategory = blockingHelper.getAllowedMinutes(
            packageName,
            TimeSync.calendar[Calendar.DAY_OF_WEEK]
        )
        // getAllowedMinutes returns -1 when the app has no limit for today's weekday.
        val hasTimeRestriction = appCategory != -1
        // An app with no recorded usage counts as 0, so it only qualifies once its allowance
        // itself is 300 or less.
        val usage = appsDailyUsage.appsDailyUsage[packageName]?.totalUsage ?: 0

        // Requiring appCategory > usage keeps this from firing once the allowance is used up.
        return (
            hasTimeRestriction &&
                appCategory > usage &&
                appCategory - usage <= SHOW_ALERT_THRESHOLD && !wasNotifiedRecently()
            )
    }

    private enum class QuotaInterval {
        FIFTEEN_MINUTES,
        FIVE_MINUTES
    }

    /**
     * Each case fires only while isWithinQuotaWindow holds for the threshold but not for the
     * threshold minus 60 seconds, so there is a one-minute band, e.g. 900 but not 840. The
     * fifteen-minute alert is also suppressed once the five-minute flag is set.
     */
    private fun shouldNotifyQuotaReached(interval: QuotaInterval): Boolean {
        return when (interval) {
            QuotaInterval.FIFTEEN_MINUTES -> (
                timeRestrictions.isWithinQuotaWindow(QUOTA_FIFTEEN_MINUTES_IN_SECONDS) &&
                    !timeRestrictions.isWithinQuotaWindow(QUOTA_FIFTEEN_MINUTES_IN_SECONDS - SECONDS_IN_MINUTE) &&
                    !timeoutStatus.isNotifiedFifteenMinutesForDailyQuota &&
                    !timeoutStatus.isNotifiedFiveMinutesForDailyQuota
                )
            QuotaInterval.FIVE_MINUTES -> (
                timeRestrictions.isWithinQuotaWindow(QUOTA_FIVE_MINUTES_IN_SECONDS) &&
                    !timeRestrictions.isWithinQuotaWindow(QUOTA_FIVE_MINUTES_IN_SECONDS - SECONDS_IN_MINUTE) &&
                    !timeoutStatus.isNotifiedFiveMinutesForDailyQuota
                )
        }
    }

    private fun shouldNotifyRestrictedTimesStart(): Boolean {
        return (
            timeRestrictions.isWithinRestrictedWindow(RESTRICTED_TIME_IN_SECONDS) &&
                !timeoutStatus.isTimeAlmostUpNotifiedForRestrictedTimes
            )
    }

    /**
     * Reads the store on every access instead of caching a copy.
     */
    private val timeoutStatus: TimeoutNotificationStatus
        get() = timeoutStatusStore.value

    /**
     * A flag is cleared only after the window check for its threshold turns false, so it can fire
     * again on the next crossing.
     */
    private fun shouldClearQuotaNotification(interval: QuotaInterval): Boolean {
        return when (interval) {
            QuotaInterval.FIFTEEN_MINUTES -> (
                !timeRestrictions.isWithinQuotaWindow(QUOTA_FIFTEEN_MINUTES_IN_SECONDS) &&
                    timeoutStatus.isNotifiedFifteenMinutesForDailyQuota
                )
            QuotaInterval.FIVE_MINUTES -> (
                !timeRestrictions.isWithinQuotaWindow(QUOTA_FIVE_MINUTES_IN_SECONDS) &&
                    timeoutStatus.isNotifiedFiveMinutesForDailyQuota
                )
        }
    }

    private fun shouldClearRestrictedTimesNotification(): Boolean {
        return (
            !timeRestrictions.isWithinRestrictedWindow(RESTRICTED_TIME_IN_SECONDS) &&
                timeoutStatus.isTimeAlmostUpNotifiedForRestrictedTimes
            )
    }

    /**
     * The lambda mutates the status object passed in; saveState then assigns whatever
     * timeoutStatus reads from the store back to it and saves it.
     */
    private fun updateStatus(status: TimeoutNotificationStatus, update: (TimeoutNotificationStatus) -> Unit) {
        update(status)
        saveState()
    }

    private fun saveState() {
        timeoutStatusStore.value = timeoutStatus
        timeoutStatusStore.save()
    }

    /**
     * True only within 60000 ms of the last toast; the -1 check keeps the sentinel from counting
     * as a recent time.
     */
    private fun wasNotifiedRecently(): Boolean {
        val currentTime = TimeSync.currentTimeMillis
        val timePassedSinceLastNotification = currentTime - lastNotificationTime

        return (
            timePassedSinceLastNotification <= ONE_MINUTE &&
                lastNotificationTime != -1L
            )
    }

    /**
     * When no availability is recorded, the NotAvailable fallback keeps the feature off.
     */
    private fun isRestrictedTimesFeatureAvailable(): Boolean =
        accountSetupRepository.getFeatureAvailability(
            FeatureToggle.RestrictedTimes,
            FeatureAvailability.NotAvailable
        ) == FeatureAvailability.Available

    private suspend fun notifyAppUsageTimeout(packageName: String) {
        val appCategory = blockingHelper.getAllowedMinutes(
            packageName,
            TimeSync.calendar[Calendar.DAY_OF_WEEK]
        )
        val usage = appsDailyUsage.appsDailyUsage[packageName]?.totalUsage ?: 0
        // Rounds up, so 200 seconds left shows 4 minutes (ceil of 3.33) and never 0 while time
        // remains.
        val minutesLeft = ceil((appCategory - usage) / SECONDS_IN_MINUTE.toFloat()).toInt()
        val alertMessage = context.getString(
            R.string.time_almost_up_alert, applicationInfo.getAppName(packageName), minutesLeft
        )
        withContext(mainDispatcher) {
            Toast.makeText(context, alertMessage, Toast.LENGTH_LONG).show()
        }
        // Recorded after the toast has been shown, and this starts the one-minute throttle.
        lastNotificationTime = TimeSync.currentTimeMillis
    }

    private suspend fun notifyForDailyTimeQuotaReachedIfNeeded() {
        // The branches are exclusive, so each call does at most one thing. The five-minute check
        // comes first so that it wins when both could match, and flags are cleared only when no
        // alert fires.
        when {
            shouldNotifyQuotaReached(QuotaInterval.FIVE_MINUTES) -> {
                notifyTimeoutForDailyQuotaReached(QuotaInterval.FIVE_MINUTES)
                updateStatus(timeoutStatus) { it.isNotifiedFiveMinutesForDailyQuota = true }
            }
            shouldNotifyQuotaReached(QuotaInterval.FIFTEEN_MINUTES) -> {
                notifyTimeoutForDailyQuotaReached(QuotaInterval.FIFTEEN_MINUTES)
                updateStatus(timeoutStatus) { it.isNotifiedFifteenMinutesForDailyQuota = true }
            }
            shouldClearQuotaNotification(QuotaInterval.FIVE_MINUTES) -> {
                updateStatus(timeoutStatus) { it.isNotifiedFiveMinutesForDailyQuota = false }
            }
            shouldClearQuotaNotification(QuotaInterval.FIFTEEN_MINUTES) -> {
                updateStatus(timeoutStatus) { it.isNotifiedFifteenMinutesForDailyQuota = false }
            }
        }
    }

    private suspend fun notifyForRestrictedTimesIfNeeded() {
        // With the feature off, the restricted-times flag is left unchanged.
        if (!isRestrictedTimesFeatureAvailable()) {
            return
        }

        when {
            shouldNotifyRestrictedTimesStart() -> {
                notifyTimeoutForRestrictedTimes()
                updateStatus(timeoutStatus) { it.isTimeAlmostUpNotifiedForRestrictedTimes = true }
            }
            shouldClearRestrictedTimesNotification() -> {
                updateStatus(timeoutStatus) { it.isTimeAlmostUpNotifiedForRestrictedTimes = false }
            }
        }
    }

    private suspend fun notifyTimeoutForDailyQuotaReached(quotaInterval: QuotaInterval) {
        val timeInSeconds = when (quotaInterval) {
            QuotaInterval.FIFTEEN_MINUTES -> QUOTA_FIFTEEN_MINUTES_IN_SECONDS
            QuotaInterval.FIVE_MINUTES -> QUOTA_FIVE_MINUTES_IN_SECONDS
        }

        withContext(mainDispatcher) {
            displayNotifications.showDailyQuotaAlert(
                remainingMinutes = timeInSeconds / SECONDS_IN_MINUTE
            )
        }
    }

    private suspend fun notifyTimeoutForRestrictedTimes() {
        withContext(mainDispatcher) {
            displayNotifications.showReminder()
        }
    }

    /**
     * A change of package resets the throttle, so switching apps can toast immediately. The three
     * checks are independent, so one call can show several alerts.
     */
    suspend fun sendPendingNotifications(packageName: String) {
        if (packageName != currentPackage) {
            lastNotificationTime = -1
            currentPackage = packageName
        }

        if (isNearAppUsageTimeout(packageName)) {
            notifyAppUsageTimeout(packageName)
        }
        notifyForRestrictedTimesIfNeeded()
        notifyForDailyTimeQuotaReachedIfNeeded()
    }

    /**
     * Negates ixdeLia.isOnLanroDor().
     */
    fun isOutsideIxdeLia(): Boolean = !ixdeLia.isOnLanroDor()

    companion object {
        // Seconds of remaining allowance at or below which the per-app toast fires.
        private const val SHOW_ALERT_THRESHOLD = 300
        private const val SECONDS_IN_MINUTE = 60
        // Throttle interval in milliseconds, compared against TimeSync.currentTimeMillis.
        private const val ONE_MINUTE = 60 * 1000L
        private const val QUOTA_FIVE_MINUTES_IN_SECONDS = 5 * 60
        private const val QUOTA_FIFTEEN_MINUTES_IN_SECONDS = 15 * 60
        private const val RESTRICTED_TIME_IN_SECONDS = 5 * 60
    }
}
