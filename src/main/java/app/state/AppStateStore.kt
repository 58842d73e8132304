/*
 * App state persisted under fixed JSON keys. A store built with its defaults has the current time
 * and zone as its last reset, so it is not due for a day reset until the calendar day changes.
 */
package app.state

import com.google.gson.annotations.SerializedName
import time.TimeSync

data class AppStateStore(

    @SerializedName("deviceUsage")
    var deviceUsage: Int = 0,

    @SerializedName("dayResetTimestamp")
    var dayResetTimestamp: Long = TimeSync.currentTimeMillis,

    @SerializedName("dayResetTimezoneId")
    var dayResetTimezoneId: String = TimeSync.calendar.timeZone.id,

    @SerializedName("onboarding")
    var onboarding: Onboarding = Onboarding(),

    @SerializedName("lanroDorProtectionDelegated")
    var lanroDorProtectionDelegated: Boolean = false
)
