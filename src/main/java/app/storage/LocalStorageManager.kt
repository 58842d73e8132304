/*
 * Forwards get and put to JsonFileCache, using the request cache key as the file name.
 * clearDeviceCaches deletes two fixed entries from both memory and disk.
 */
package app.storage

open class LocalStorageManager(private val dataStore: JsonFileCache) {

	fun clearDeviceCaches() {
		dataStore.remove("CACHE_KEY_GET_DOWNLOAD_APP_BLOCKING_WHITELIST")
		dataStore.remove("CACHE_KEY_GET_DEVICE_DETAILS")
	}

	fun <T> get(requestCacheKey: String, returnClass: Class<T>): T? {
		return dataStore.get(filename = requestCacheKey, dataClass = returnClass)
	}

	fun <T> put(requestCacheKey: String, obj: T) {
		dataStore.put(filename = requestCacheKey, data = obj)
	}

	companion object

}
