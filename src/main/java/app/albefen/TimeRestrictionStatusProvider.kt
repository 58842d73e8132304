/*
 * Gathers the numbers the dashboard needs: the current hour and minute, today's next allowed and
 * next restricted hour from the rule mask, and device usage with the daily limit and remaining
 * time. Rules come from UserRulesRepository, masks, limits and remaining time from the
 * ActivityTracker, and usage from DeviceActivityMonitor. The current hour is also the start index
 * for both slot searches, so a status only covers the rest of today. Nothing is cached; each
 * public call reads its sources again.
 */
package app.albefen

import rules.UserRulesRepository
import tracking.ActivityTracker
import com.zenroza.qustodioapp.model.DeviceActivityMonitor
import java.util.Calendar
import zenroza.qustodioapp.api.network.model.rules.Rules
import zenroza.qustodioapp.api.network.model.rules.TimeRestrictions
import time.TimeSync

class TimeRestrictionStatusProvider(
    private val timeRestrictionsEngine: ActivityTracker,
    private val userRulesRepository: UserRulesRepository,
    private val deviceActivityMonitor: DeviceActivityMonitor,
){
    private fun getCurrentTimeParts(): List<String>? {

        // Takes the first HH:mm: match from Date.toString(): a time of 14:07:33 matches 14:07:,
        // and the split keeps 14 and 07. This returns null when nothing matches, and it reads the
        // device clock through Calendar, while the slot searches take the weekday from TimeSync.
        val pattern = "\\d\\d:\\d\\d:".toRegex()
        val date = Calendar.getInstance().time.toString()
        val hourAndMin = pattern.find(date)?.groups?.get(0)?.value
        val timeParts = hourAndMin?.split(":")
            ?.take(2)

        return timeParts

    }

    private fun getRemainingRestrictionTime(): Int {
        val remainingTime = timeRestrictionsEngine.getRemainingTime(TimeSync.getCalendar())
        return remainingTime
    }

    private fun getDeviceUsageMinutes(): Int {
        // Integer division truncates, so 150 becomes 2.
        return deviceActivityMonitor.dailyUsageTime.get()/60
    }

    private fun getRules (): Rules? {
        return userRulesRepository.data.rules
    }

    private fun getTimeRestrictions (): TimeRestrictions? {
        return userRulesRepository.data.rules?.timeRestrictions
    }

    // Walks today's binary mask from the given index; -1 when nothing is found
    private fun findNextAllowedSlot(start: Int): Int {
        val timeRestrictions = getTimeRestrictions()
        timeRestrictions?.timeRanges?.apply {
            val dayMask = timeRestrictionsEngine.getDayMask(this, TimeSync.getCalendar().get(Calendar.DAY_OF_WEEK))
            if (dayMask != -1) {
                // Padding to 24 characters puts the most significant bit at index 0. A mask with
                // only its low three bits set becomes 21 zeros followed by 111, so a search from
                // 22 finds no 0 and returns -1, while a search from 5 returns 5.
                val dayBitmask = Integer.toBinaryString(dayMask).padStart(HOURS_DAY, '0')
                for (i in (start until dayBitmask.length)) {
                    if (dayBitmask[i].toString() == "0") { return i }
                }
            }
        }
        return -1
    }
    /**
     * Mirrors findNextAllowedSlot but returns the first 1 at or after start, or -1 when there is
     * none or the mask is -1.
     */
    private fun findNextRestrictedSlot(start: Int): Int {
        val timeRestrictions = getTimeRestrictions()
        timeRestrictions?.timeRanges?.apply {
            val dayMask = timeRestrictionsEngine.getDayMask(this, TimeSync.getCalendar().get(Calendar.DAY_OF_WEEK))
            if (dayMask != -1) {
                val dayBitmask = Integer.toBinaryString(dayMask).padStart(HOURS_DAY, '0')
                for (i in start until dayBitmask.length) {
                    if (dayBitmask[i].toString() == "1") {
                        return i
                    }
                }
            }
        }
        return -1
    }

    fun getTimeRestrictionStatus(): TimeRestrictionStatus? {
            val currentTime = getCurrentTimeParts()
            currentTime?.apply {
                // toInt accepts the leading zero, so 07 becomes 7.
                val currentHour = this[0].toInt()
                val currentMinute = this[1].toInt()
                // Both searches include the current hour, so a result equal to currentHour means
                // the current hour itself matches.
                val nextBlockedSlot = findNextRestrictedSlot(currentHour)
                val nextAllowedSlot = findNextAllowedSlot(currentHour)
                // With no rules or no time restrictions, this defaults to false.
                val isDailyLimit: Boolean = getTimeRestrictions()?.isDailyLimit ?: false
                return TimeRestrictionStatus(isDailyLimit, currentHour, currentMinute, nextBlockedSlot, nextAllowedSlot)
                }
            return null
    }

    fun getUserName(): String? {
        return userRulesRepository.data.user?.profileName
    }

    fun getUsageStatus(): UsageInfo2 {
        // All three values are read afresh on each call; the remaining time uses the TimeSync
        // calendar.
        return UsageInfo2(getDeviceUsageMinutes(), timeRestrictionsEngine.getDailyLimit(getRules()), getRemainingRestrictionTime())
    }

    companion object {
        private const val HOURS_DAY = 24
    }
}
