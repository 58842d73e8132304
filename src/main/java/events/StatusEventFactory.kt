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
     * A record that announces no update.
     */
    fun create(): UpdateInfoModel = UpdateInfoModel()

    fun save(model: UpdateInfoModel) {
        cache.put(FILE_NAME, model)
    }

    fun load(): UpdateInfoModel = cache.get(FILE_NAME, UpdateInfoModel::class.java) ?: create()

    private companion object {
        const val FILE_NAME = "update_info"
    }
}
