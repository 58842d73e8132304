package app.safesearch.model

import android.os.SystemClock
import app.browser.Browser

/**
 * The last search sent to its safe form. Coming back to the same search in the same browser
 * within [LOOP_WINDOW_MS] of a redirection is a loop; after that window the entry is consumed.
 */
data class RedirectionInfo(
    val originalUrl: String,
    val browser: Browser,
) {
    var redirections = 0
        private set
    private var redirectedAt = 0L
    var wasLoopReported = false

    val isConsumed: Boolean
        get() = redirections > 0 && SystemClock.elapsedRealtime() - redirectedAt > LOOP_WINDOW_MS

    fun goAtNextNavigation() {
        redirections++
        redirectedAt = SystemClock.elapsedRealtime()
    }

    fun isDetectedSafeSearchLoop(url: String, browser: Browser): Boolean =
        redirections > 0 && url == originalUrl && browser == this.browser

    companion object {
        const val LOOP_WINDOW_MS = 10_000L
    }
}
