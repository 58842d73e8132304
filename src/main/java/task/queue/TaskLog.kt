/*
 * Logs task events through the scheduler's logger and formats nanosecond durations for display.
 */
package task.queue

fun log(task: Task, queue: TaskQueue, message: String) {
    logMessage(task, queue, message)
}

/**
 * Rounds half away from zero into µs, ms or s and left-pads the result to six characters. The
 * cutoff at 999500 keeps 999499 as "999 µs", while 999500 becomes "1 ms".
 */
fun formatNanos(nanos: Long): String {
    val value = when {
        nanos <= -999500000 -> ((nanos - 500000000) / 1000000000).toString() + " s "
        nanos <= -999500 -> ((nanos - 500000) / 1000000).toString() + " ms"
        nanos <= 0 -> ((nanos - 500) / 1000).toString() + " µs"
        nanos < 999500 -> ((nanos + 500) / 1000).toString() + " µs"
        nanos < 999500000 -> ((nanos + 500000) / 1000000).toString() + " ms"
        else -> ((nanos + 500000000) / 1000000000).toString() + " s "
    }

    return String.format("%6s", value)
}

private fun logMessage(task: Task, queue: TaskQueue, message: String) {
    TaskScheduler.logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
}
