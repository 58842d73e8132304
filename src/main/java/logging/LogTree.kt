package logging

import android.util.Log

/**
 * Writes log lines to the Android log. Lines below minPriority are dropped; errors carry the stack
 * trace of their throwable.
 */
open class LogTree(private val minPriority: Int = Log.DEBUG) {

    fun isLoggable(priority: Int): Boolean = priority >= minPriority

    open fun log(priority: Int, tag: String, message: String, throwable: Throwable? = null) {
        if (!isLoggable(priority)) return
        val text = if (throwable != null) message + '\n' + Log.getStackTraceString(throwable) else message
        Log.println(priority, tag, text)
    }

    fun d(tag: String, message: String) = log(Log.DEBUG, tag, message)

    fun i(tag: String, message: String) = log(Log.INFO, tag, message)

    fun e(tag: String, message: String, throwable: Throwable? = null) = log(Log.ERROR, tag, message, throwable)
}
