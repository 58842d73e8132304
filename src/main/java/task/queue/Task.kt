/*
 * Base for named tasks that belong to at most one TaskQueue and return a Long from execute.
 */
package task.queue

abstract class Task(val name: String, val cancelable: Boolean = true) {

    var queue: TaskQueue? = null
        private set

    var scheduledTime = -1L

    /**
     * Attaching the same queue again does nothing, and attaching a different queue throws.
     */
    fun attachQueue(queue: TaskQueue) {
        val currentQueue = this.queue
        if (currentQueue === queue) {
            return
        }

        if (currentQueue != null) {
            throw IllegalStateException("task is in multiple queues")
        }

        this.queue = queue
    }

    abstract fun execute(): Long

    override fun toString() = name
}
