/*
 * Stores objects as JSON files in the app's private files directory, with an in-memory map in
 * front. put writes the file and then the map; get checks the map first and falls back to parsing
 * the file; remove drops both. The public methods synchronize on this instance, but the map is
 * passed in from outside.
 */
package app.storage

import android.content.Context
import com.google.gson.Gson
import java.io.File

open class JsonFileCache(private val context: Context, private val dataCache: HashMap<String, Any?>) {
	/**
	 * Prepended to every caller name, and used as both the file name and the map key.
	 */
	private val filePrefix = "qjson2_"

	@Synchronized
	open fun remove(filename: String): Boolean {
		val fname = filePrefix + filename
		dataCache.remove(fname)
		return context.deleteFile(fname)
	}

	@Synchronized
	open fun <T> get(filename: String, dataClass: Class<T>): T? {
		if (filename.isEmpty()) {
			throw IllegalArgumentException("a non-empty filename must be specified")
		}
		val fname = filePrefix + filename
		// A map hit skips the disk, while a miss loads from file and caches any non-null result.
		return resolve(dataCache[fname], fname, dataClass).also {
			cacheInMemory(fname, it)
		}
	}

	@Synchronized
	open fun <T> put(filename: String, data: T) {
		if (filename.isEmpty()) {
			throw IllegalArgumentException("a non-empty filename must be specified")
		}
		if (data == null) {
			throw NullPointerException("data cannot be null")
		}
		val fname = filePrefix + filename
		writeFile(fname, data)
		cacheInMemory(fname, data)
	}

	private fun <T> resolve(data: Any?, filename: String, dataClass: Class<T>): T? {
		return if (data == null) load(filename, dataClass) else data as T?
	}

	private fun <T> load(filename: String, dataClass: Class<T>): T? {
		return loadFile(filename, dataClass)
	}

	private fun <T> loadFile(filename: String, dataClass: Class<T>): T? {
		val json = readFileText(filename)
		var obj: T? = null
		if (json.isNotEmpty()) {
			// If parsing fails, the file and its map entry are deleted and null is returned.
			try {
				obj = Gson().fromJson(json, dataClass)
			} catch (e: Exception) {
				// filename already carries the prefix, remove() adds it again
				remove(filename.removePrefix(filePrefix))
			}
		}
		return obj
	}

	private fun writeFile(filename: String, data: Any?) {
		context.openFileOutput(filename, Context.MODE_PRIVATE).use {
			it.write(serialize(data).toByteArray())
		}
	}

	private fun serialize(data: Any?): String {
		return Gson().toJson(data)
	}

	private fun cacheInMemory(filename: String, data: Any?) {
		// Nulls are never stored, so a later get goes back to the disk.
		if (data != null) {
			dataCache[filename] = data
		}
	}

	private fun readFileText(filename: String): String {
		var text = ""
		if (filename.isNotEmpty()) {
			val file = File(context.filesDir, filename)
			// A missing file yields empty text, which loadFile turns into null.
			if (file.exists()) text = file.readText()
		}
		return text
	}

}
