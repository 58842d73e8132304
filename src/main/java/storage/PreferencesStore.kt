/*
 * Persists any object as a JSON string under its id in a private SharedPreferences file. save and
 * clear share one editor and apply asynchronously, and load parses the stored string back into the
 * requested class.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import store.PreferenceStore

class PreferencesStore(context: Context) : PreferenceStore {
    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val prefs: SharedPreferences = context.getSharedPreferences("com.zenroza.qustodioapp.SharedPreferencesStore.PREFS", 0)
    private val editor: SharedPreferences.Editor = prefs.edit()

    override fun <T : Any> save(id: String, data: T) {
        with(editor) {
            this.putString(id, gson.toJson(data))
            apply()
        }
    }

    // Missing entries are read as an empty JSON object
    override fun <T : Any> load(id: String, type: Class<T>): T {
        return gson.fromJson(prefs.getString(id, "{}"), type)
    }

    fun clear() {
        editor.clear().apply()
    }

}
