package time

import android.os.SystemClock
import app.rules.DeviceRulesStore
import java.time.Instant
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

/**
 * The app's clock: the device clock corrected by the server's time, which every API answer gives
 * (its Date header). Until the server has answered, it is the device clock.
 */
object TimeSync {

    /**
     * The Date header counts whole seconds, so smaller differences are not taken as a correction.
     */
    private const val RESOLUTION_MILLIS = 2_000L

    /**
     * How far the device clock may be from the server's and still count as valid.
     */
    private const val VALID_DRIFT_MILLIS = 5 * 60_000L

    @Volatile
    private var offsetMillis: Long = 0

    @Volatile
    private var serverTimeKnown = false

    /**
     * The stored device rules; the device clock is not valid before the time of those rules.
     */
    @Volatile
    var rulesSource: DeviceRulesStore? = null

    val instance: TimeSync
        get() = this

    @get:JvmName("currentTimeMillisValue")
    val currentTimeMillis: Long
        get() = System.currentTimeMillis() + offsetMillis

    @JvmStatic
    fun currentTimeMillis(): Long = currentTimeMillis

    @JvmStatic
    fun getCurrentTimeMillis(): Long = currentTimeMillis

    @get:JvmName("unixTimeSecondsValue")
    val unixTimeSeconds: Long
        get() = currentTimeMillis / 1000

    fun getUnixTimeSeconds(): Long = unixTimeSeconds

    /**
     * A new calendar in the default zone, set to the current time.
     */
    @get:JvmName("calendarValue")
    val calendar: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = currentTimeMillis }

    @JvmStatic
    fun getCalendar(): Calendar = calendar

    /**
     * Takes the server's time, read when its answer arrived.
     */
    @JvmStatic
    fun onServerTime(serverMillis: Long) {
        val offset = serverMillis - System.currentTimeMillis()
        if (!serverTimeKnown || abs(offset - offsetMillis) >= RESOLUTION_MILLIS) {
            offsetMillis = offset
        }
        serverTimeKnown = true
    }

    /**
     * False when the device clock is more than five minutes from the server's, or earlier than
     * the time of the stored rules.
     */
    @JvmStatic
    fun isClockValid(): Boolean {
        if (serverTimeKnown && abs(offsetMillis) > VALID_DRIFT_MILLIS) return false
        val rulesTime = rulesSource?.let { it.store.value.timestamp }?.let {
            try {
                Instant.parse(it).toEpochMilli()
            } catch (e: RuntimeException) {
                null
            }
        } ?: return true
        return System.currentTimeMillis() + VALID_DRIFT_MILLIS >= rulesTime
    }

    @JvmStatic
    fun isSameDay(firstMillis: Long, firstTimeZone: TimeZone, secondMillis: Long, secondTimeZone: TimeZone): Boolean {
        val first = Calendar.getInstance(firstTimeZone).apply { timeInMillis = firstMillis }
        val second = Calendar.getInstance(secondTimeZone).apply { timeInMillis = secondMillis }
        return first[Calendar.YEAR] == second[Calendar.YEAR] &&
                first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]
    }

    /**
     * The app-clock time of a moment given in elapsed-realtime nanoseconds.
     */
    @JvmStatic
    fun toRealtimeMillis(elapsedRealtimeNanos: Long): Long =
        currentTimeMillis - (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1_000_000
}
