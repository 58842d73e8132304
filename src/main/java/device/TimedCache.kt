package device

import android.content.Context

/**
 * Paces a repeated task and keeps its last outcome across restarts: after a failure the task is
 * due again once retryIntervalMs has passed, after a success once successIntervalMs has passed.
 */
class TimedCache(
    context: Context,
    name: String,
    private val retryIntervalMs: Long,
    private val successIntervalMs: Long
) {

    private val prefs = context.getSharedPreferences("TimedCache.$name", Context.MODE_PRIVATE)

    /**
     * Due when nothing was recorded yet, or when the interval of the last outcome has passed.
     */
    fun isDue(): Boolean {
        val last = prefs.getLong(KEY_LAST, 0L)
        if (last == 0L) return true
        val interval = if (prefs.getBoolean(KEY_SUCCEEDED, false)) successIntervalMs else retryIntervalMs
        return System.currentTimeMillis() - last >= interval
    }

    fun registerSuccess() = record(true)

    fun registerFailure() = record(false)

    private fun record(succeeded: Boolean) {
        prefs.edit()
            .putLong(KEY_LAST, System.currentTimeMillis())
            .putBoolean(KEY_SUCCEEDED, succeeded)
            .apply()
    }

    companion object {
        private const val KEY_LAST = "last"
        private const val KEY_SUCCEEDED = "succeeded"
    }
}
