/*
 * Holds mutable flags for which daily-quota and restricted-time warnings have already been sent.
 */
package displaynotifications

data class TimeoutNotificationStatus(
    var isNotifiedFifteenMinutesForDailyQuota: Boolean = false,
    var isNotifiedFiveMinutesForDailyQuota: Boolean = false,
    var isTimeAlmostUpNotifiedForRestrictedTimes: Boolean = false
)
