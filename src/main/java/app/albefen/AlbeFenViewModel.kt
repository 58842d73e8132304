/*
 * Supplies the dashboard with usage and schedule data fetched on demand from
 * TimeRestrictionStatusProvider, formats them into strings, and exposes three LiveData streams of
 * SingleUseHolder events for the fragment to observe. Every getter calls the provider again
 * instead of caching, so the values reflect the moment of the call. Click, notification and
 * request methods each set a new holder on one stream; navigationPathEvent carries an optional
 * path, empty for the access button and the deep link for a notification. Analytics goes through
 * segmentAnalytics and the active check through isNetworkAvailable, both inherited from
 * BaseViewModel.
 */
package app.albefen

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.inject2.BaseViewModel
import app.inject2.SingleUseHolder
import com.zenroza.qustodioapp.ui.kidexperience.notification.framework.mapper.AlbeFenNotificationFrameworkMapper
import com.zenroza.qustodioapp.utils.TimeFormatUtils
import featureflags.KidsExperienceWebViewFlag

class AlbeFenViewModel(
    private val presenter: TimeRestrictionStatusProvider,
    private val isEnabledAlbeFenWebView: KidsExperienceWebViewFlag,
) : BaseViewModel() {

    /**
     * Kept mutable and private; the fragment sees each one only through its LiveData getter below.
     */
    private val accessEvent = MutableLiveData<SingleUseHolder<Unit>>()
    private val navigationEvent = MutableLiveData<SingleUseHolder<Unit>>()
    private val navigationPathEvent = MutableLiveData<SingleUseHolder<String?>>()

    val userName: String?
    get() {
        return presenter.getUserName()
    }

    private fun getRemainingTimeText(): String {
        val status = getUsageStatus()

        // Remaining time is the limit minus the used value: limit 120 and used 45 formats 75. At
        // or past the limit the fixed text 00:00 is returned instead.
        return if (status.isLimited) {
            if (status.used < status.limit) {
                val miliValue = status.limit - status.used

                TimeFormatUtils.formatMinutes(true, true, miliValue)
            } else {
                "00:00"
            }
        } else {
            "24:00"
        }
    }

    fun getRestrictionText(): String {
        // Limited usage shows the remaining time; unlimited usage shows getEndTimeText, which
        // formats the used value.
        return if (getUsageStatus().isLimited) {
            getRemainingTimeText()
        } else {
            getEndTimeText()
        }
    }
    private fun getStartTimeText(): String {
        val status = getUsageStatus()
        // Formats the limit with the first flag false, while the remaining-time and used-time
        // texts pass true.
        return TimeFormatUtils.formatMinutes(false, true, status.limit)
    }

    private fun getEndTimeText(): String {
        val status = getUsageStatus()
        return TimeFormatUtils.formatMinutes(true, true, status.used)
    }

    fun getUsageStatus(): UsageInfo2 {
        return presenter.getUsageStatus()
    }
    fun getScheduleStatus(): TimeRestrictionStatus? {
        return presenter.getTimeRestrictionStatus()
    }

    fun getScheduleText(): String {
        return getStartTimeText()
    }

    fun isAlbeFenWebViewEnabled(): Boolean {
        return isEnabledAlbeFenWebView.isEnabled()
    }

    fun getNavigationEvent(): LiveData<SingleUseHolder<Unit>> {
        return navigationEvent
    }

    fun getNavigationPathEvent(): LiveData<SingleUseHolder<String?>> {
        return navigationPathEvent
    }

    fun getAccessEvent(): LiveData<SingleUseHolder<Unit>> {
        return accessEvent
    }

    fun isAlbeFenActive(): Boolean {
        // Depends only on network availability; no rule or flag is consulted.
        return isNetworkAvailable()
    }

    fun onNotificationClicked(notificationData: AlbeFenNotificationFrameworkMapper.AlbeFenNotificationData) {
        Log.i("KXPush", "Notification clicked. Data=$notificationData")

        segmentAnalytics.trackPushNotificationAction(
            event = "PN Tap",
            notificationTemplate = notificationData.trackingTemplate,
            mapOf("tracking_uid" to notificationData.trackingUid)
        )

        // LiveData value assignment must happen on the main thread, so this method must be called
        // from it.
        navigationPathEvent.value = SingleUseHolder(notificationData.deepLink)
    }

    fun requestAccessOpen() {
        accessEvent.value = SingleUseHolder(Unit)
    }

    fun requestNavigation() {
        navigationEvent.value = SingleUseHolder(Unit)
    }

    fun onAccessClicked() {
        segmentAnalytics.track("Dashboard", "Access Kids Experience")
        // The empty path tells the fragment to open the web view without a navigation extra.
        navigationPathEvent.value = SingleUseHolder("")
    }

    fun toTwelveHour(hour: Int): TimeAMPM? {
        // Only hours 0 to 23 convert. For example, 0 becomes 12 AM, 9 becomes 9 AM, 12 becomes 12
        // PM, 15 becomes 3 PM and 23 becomes 11 PM.
        if (hour < 0 || hour > 23 ) {
            return null
        }

        val resultHour: Int
        val resultPeriod: TimeAMPM.Period

        resultHour = hour%12
        // hour/12 is 0 for hours 0 through 11, so those get AM and the rest get PM.
        if (hour/12 < 1) {
            resultPeriod = TimeAMPM.Period.AM
            if (resultHour == 0) return TimeAMPM(12,resultPeriod)
        } else {
            resultPeriod = TimeAMPM.Period.PM
            if (resultHour == 0) return TimeAMPM(12,resultPeriod)
        }

        return TimeAMPM(resultHour, resultPeriod)
    }
    fun trackDashboardView() {
        segmentAnalytics.trackScreenView("Dashboard")
    }

    companion object

}
