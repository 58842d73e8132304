package tracking

import app.di.EmptyModuleHolder
import app.di.Injector
import app.state.AppStateManager
import java.util.Calendar
import javax.inject.Inject
import rules.UserRulesRepository
import time.TimeSync
import zenroza.qustodioapp.api.network.model.rules.Day
import zenroza.qustodioapp.api.network.model.rules.Rules
import zenroza.qustodioapp.api.network.model.rules.TimeRestrictions

/**
 * Time restrictions of the supervised user: the restricted hours of each weekday and the daily
 * limit of device use, read from the stored rules at the time asked.
 *
 * A day's mask of restricted hours holds hour h in bit 23 - h, so Integer.toBinaryString of a
 * full mask reads the hours 0 to 23 from left to right; a set bit is a restricted hour. Quotas
 * are minutes per day; device use is counted in seconds.
 */
class ActivityTracker {

    @Inject
    lateinit var userRulesRepository: UserRulesRepository

    /**
     * Holds today's device use, as the activity monitor counts it.
     */
    @Inject
    lateinit var appStateManager: AppStateManager

    init {
        Injector.component.plus(EmptyModuleHolder()).injectScheduler(this)
    }

    private val timeRestrictions: TimeRestrictions?
        get() = userRulesRepository.data.getFirstRule()?.timeRestrictions

    /**
     * The value of the given Calendar weekday; -1 for a value that is no weekday.
     */
    fun getDayMask(day: Day, dayOfWeek: Int): Int = when (dayOfWeek) {
        Calendar.MONDAY -> day.mon
        Calendar.TUESDAY -> day.tue
        Calendar.WEDNESDAY -> day.wed
        Calendar.THURSDAY -> day.thr
        Calendar.FRIDAY -> day.fri
        Calendar.SATURDAY -> day.sat
        Calendar.SUNDAY -> day.sun
        else -> -1
    }

    /**
     * Today's limit of device use in minutes; -1 when the rules set no daily limit.
     */
    @JvmOverloads
    fun getDailyLimit(rules: Rules?, calendar: Calendar = TimeSync.getCalendar()): Int {
        val restrictions = rules?.timeRestrictions ?: return -1
        val quotas = restrictions.quotas ?: return -1
        if (!restrictions.isDailyLimit) return -1
        return getDayMask(quotas, calendar.get(Calendar.DAY_OF_WEEK))
    }

    @JvmOverloads
    fun isDailyTimeLimitReached(calendar: Calendar = TimeSync.getCalendar()): Boolean {
        val limit = getDailyLimit(userRulesRepository.data.getFirstRule(), calendar)
        return limit >= 0 && usedSeconds() >= limit * SECONDS_PER_MINUTE
    }

    /**
     * Whether the current hour is a restricted one.
     */
    @JvmOverloads
    fun isTimeScheduleActive(calendar: Calendar = TimeSync.getCalendar()): Boolean =
        isRestrictedHour(calendar.get(Calendar.DAY_OF_WEEK), calendar.get(Calendar.HOUR_OF_DAY))

    /**
     * The device is out of time: the daily limit is used up or the hour is restricted.
     */
    @JvmOverloads
    fun isDeviceTimeBlockActive(calendar: Calendar = TimeSync.getCalendar()): Boolean =
        isDailyTimeLimitReached(calendar) || isTimeScheduleActive(calendar)

    /**
     * Out of time with the rule to lock the whole device rather than block apps.
     */
    @JvmOverloads
    fun isLockDeviceActive(calendar: Calendar = TimeSync.getCalendar()): Boolean =
        timeRestrictions?.isLockComputer == true && isDeviceTimeBlockActive(calendar)

    /**
     * Time spent while restricted does not count as use.
     */
    @JvmOverloads
    fun isRestricted(calendar: Calendar = TimeSync.getCalendar()): Boolean = isDeviceTimeBlockActive(calendar)

    /**
     * Seconds until the current time block ends: the end of the run of restricted hours, or
     * midnight when the daily limit is used up, whichever is later. 0 when no block is active.
     */
    @JvmOverloads
    fun getRemainingTime(calendar: Calendar = TimeSync.getCalendar()): Int {
        val now = calendar.timeInMillis
        var end = now
        if (isDailyTimeLimitReached(calendar)) {
            end = maxOf(end, startOfDay(calendar, 1).timeInMillis)
        }
        if (isTimeScheduleActive(calendar)) {
            end = maxOf(end, endOfRestrictedRun(calendar).timeInMillis)
        }
        return ((end - now) / MILLIS_PER_SECOND).toInt()
    }

    /**
     * Whether the daily limit runs out within the given seconds (or already has).
     */
    @JvmOverloads
    fun isWithinQuotaWindow(seconds: Int, calendar: Calendar = TimeSync.getCalendar()): Boolean {
        val limit = getDailyLimit(userRulesRepository.data.getFirstRule(), calendar)
        return limit >= 0 && limit * SECONDS_PER_MINUTE - usedSeconds() <= seconds
    }

    /**
     * Whether, outside restricted hours, the next restricted hour starts within the given seconds.
     */
    @JvmOverloads
    fun isWithinRestrictedWindow(seconds: Int, calendar: Calendar = TimeSync.getCalendar()): Boolean {
        if (isTimeScheduleActive(calendar)) return false
        val nextHour = startOfHour(calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
        val secondsToNextHour = (nextHour.timeInMillis - calendar.timeInMillis) / MILLIS_PER_SECOND
        return secondsToNextHour <= seconds && isTimeScheduleActive(nextHour)
    }

    fun isPanicModeEnabled(): Boolean =
        userRulesRepository.data.firstUser?.status?.panicButton?.status == true

    private fun usedSeconds(): Int = appStateManager.deviceUsage

    private fun isRestrictedHour(dayOfWeek: Int, hour: Int): Boolean {
        val ranges = timeRestrictions?.timeRanges ?: return false
        val mask = getDayMask(ranges, dayOfWeek)
        return mask != -1 && (mask shr (HOURS_PER_DAY - 1 - hour)) and 1 == 1
    }

    private fun endOfRestrictedRun(calendar: Calendar): Calendar {
        val hour = startOfHour(calendar)
        // A week of restricted hours ends the scan; the rules repeat after it.
        repeat(HOURS_PER_DAY * DAYS_PER_WEEK) {
            if (!isRestrictedHour(hour.get(Calendar.DAY_OF_WEEK), hour.get(Calendar.HOUR_OF_DAY))) return hour
            hour.add(Calendar.HOUR_OF_DAY, 1)
        }
        return hour
    }

    private fun startOfHour(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun startOfDay(calendar: Calendar, daysAhead: Int): Calendar = startOfHour(calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        add(Calendar.DAY_OF_YEAR, daysAhead)
    }

    companion object {
        private const val HOURS_PER_DAY = 24
        private const val DAYS_PER_WEEK = 7
        private const val SECONDS_PER_MINUTE = 60
        private const val MILLIS_PER_SECOND = 1000L
    }
}
