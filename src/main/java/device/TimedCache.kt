package device

import android.content.Context
import time.TimeSync

/**
 * When a retried task is due again: after each failure the wait doubles, from the shortest to the
 * longest interval; a success clears it. Kept in the app's preferences under the given name.
 */
class TimedCache(
    context: Context,
    private val name: String,
    private val shortestIntervalMs: Long,
    private val longestIntervalMs: Long
) {
    private val preferences = context.getSharedPreferences("com.zenroza.qustodioapp.TimedCache", Context.MODE_PRIVATE)

    fun isDue(): Boolean = TimeSync.getCurrentTimeMillis() >= preferences.getLong(nextKey, 0L)

    fun registerFailure() {
        val interval = preferences.getLong(intervalKey, 0L).let {
            if (it == 0L) shortestIntervalMs else minOf(it * 2, longestIntervalMs)
        }
        preferences.edit()
            .putLong(intervalKey, interval)
            .putLong(nextKey, TimeSync.getCurrentTimeMillis() + interval)
            .apply()
    }

    fun registerSuccess() {
        preferences.edit().remove(intervalKey).remove(nextKey).apply()
    }

    private val intervalKey get() = "$name.interval"
    private val nextKey get() = "$name.next"
}
