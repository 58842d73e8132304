package events

import app.storage.JsonFileCache
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.UpdateInfoModel

/**
 * Keeps the last app update announced to the device in the app's files.
 */
class StatusEventFactory(
    private val cache: JsonFileCache = JsonFileCache(ZenrozaApp.getInstance(), HashMap())
) {
    /**
     * The record the status check applies again when the app's status changes: the last update
     * announced, so its notice still leads to its page.
     */
    fun create(): UpdateInfoModel = load()

    fun save(model: UpdateInfoModel) {
        cache.put(FILE_NAME, model)
    }

    /** The last update announced, or a record that announces none. */
    fun load(): UpdateInfoModel = cache.get(FILE_NAME, UpdateInfoModel::class.java) ?: UpdateInfoModel()

    private companion object {
        const val FILE_NAME = "update_info"
    }
}
