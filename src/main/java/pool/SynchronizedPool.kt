package pool

/**
 * This is a sub-class of SimplePool which is synchronized.
 *
 * @param T The pooled type.
 */
open class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {

    /**
     * One private lock guards both calls, so the duplicate check and the insert in release happen
     * together.
     */
    private val lock: Any = Any()

    override fun release(instance: T): Boolean {
        return synchronized(lock) { super.release(instance) }
    }

    override fun acquire(): T? {
        return synchronized(lock) { super.acquire() }
    }
}
