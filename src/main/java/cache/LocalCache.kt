package cache

import android.content.Context

/**
 * The app's local cache file; cleared with the rest of the app data.
 */
class LocalCache(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val PREFS_NAME = "LocalCache"
    }
}
