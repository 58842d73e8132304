package store

/**
 * Keeps typed values as JSON under string ids.
 */
interface PreferenceStore {
    fun <T : Any> save(id: String, data: T)

    fun <T : Any> load(id: String, type: Class<T>): T
}
