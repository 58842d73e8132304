/*
 * Holds one pause end time, kept on the TimeSync clock. setDefaultEndTime must run first, because
 * adjustEndTime, getRemainingTime and disableProtectionForPeriod do nothing or return null while
 * pauseEndTime is null.
 */
package com.zenroza.qustodioapp.ui.parentssettings.disableperiodprotection

import com.zenroza.qustodioapp.ui.BaseViewModel
import app.check.ServiceHelper
import time.TimeSync
import java.util.Calendar

class DisablePeriodProtectionViewModel(
    private val serviceHelper: ServiceHelper,
) : BaseViewModel() {

    private var pauseEndTime: Calendar? = null

    // Shifts the end time from the reference clock onto the device clock.
    fun getRemainingTime(): Calendar? {
        return pauseEndTime?.let {
            // For example, an end 600000 ms past TimeSync's now yields device time plus ten
            // minutes.
            val millis = it.timeInMillis - TimeSync.currentTimeMillis()
            val nowCal = Calendar.getInstance()
            nowCal.timeInMillis = System.currentTimeMillis() + millis
            nowCal
        }
    }

    fun disableProtectionForPeriod() {
        pauseEndTime?.let { cal ->
            serviceHelper.scheduleAt(cal.timeInMillis)
        }
    }

    /**
     * Rebuilds the end as now plus the offsets, with seconds set to zero. The lenient Calendar
     * carries overflow, so 23:50 with 1 hour and 20 minutes becomes 01:10 the next day.
     */
    fun adjustEndTime(addHour: Int, addMinutes: Int) {
        val now = TimeSync.getCalendar()
        val cal = pauseEndTime
        cal?.let {
            cal.timeInMillis = now.timeInMillis
            cal.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) + addHour)
            cal.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + addMinutes)
            cal.set(Calendar.SECOND, 0)
        }

    }

    /**
     * Starts the end 30 minutes after now. A minute past 59 rolls into the next hour.
     */
    fun setDefaultEndTime() {
        val now = TimeSync.getCalendar()

        pauseEndTime = now
        pauseEndTime?.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
        pauseEndTime?.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + 30)
    }

    companion object {
    }
}
