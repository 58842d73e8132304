/*
 * Holds closeables under string keys and closes them all once, when clear runs. The map is read
 * and written only under the lock. The volatile isClosed flag lets addCloseable see a finished
 * clear without taking the lock.
 */
package viewmodel.closeable

internal class CloseableRegistry {
    private val lock: Any = Any()

    private val keyToCloseableMap: MutableMap<String, AutoCloseable> = mutableMapOf()
    private val closeableSet: MutableSet<AutoCloseable> = mutableSetOf()

    @Volatile
    private var isClosed: Boolean = false

    /**
     * The flag is set before the lock is taken, so a second clear returns at once even while the
     * first is still closing.
     */
    fun clear() {
        if (isClosed) {
            return
        }

        isClosed = true

        synchronized(lock) {
            for (closeable in keyToCloseableMap.values) {
                // Any exception from one close is rethrown wrapped, which ends the loop and leaves
                // the later entries unclosed.
                closeWithRuntimeException(closeable)
            }

            for (obsoleteCloseable in closeableSet) {
                closeWithRuntimeException(obsoleteCloseable)
            }

            closeableSet.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        return synchronized(lock) {
            keyToCloseableMap[key] as? T
        }
    }

    fun addCloseable(key: String, closeable: AutoCloseable) {
        // After clear, a new closeable is closed at once and never stored.
        if (isClosed) {
            closeWithRuntimeException(closeable)
            return
        }

        // The closeable previously registered under this key is replaced and closed
        val oldCloseable = synchronized(lock) {
            keyToCloseableMap.put(key, closeable)
        }
        // put returns the previous value or null, and it is closed outside the lock so that close
        // cannot run while the lock is held.
        closeWithRuntimeException(oldCloseable)
    }

    private fun closeWithRuntimeException(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
