package app.storage

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.model.UpdateInfoModel

/**
 * The latest app update the server announced, kept as JSON in the app's settings.
 */
class StatusEventFactory {

    private val settings = ZenrozaApp.getInstance().settings
    private val gson = Gson()

    /**
     * The announced update as stored; with none stored, one for no newer version.
     */
    fun load(): UpdateInfoModel {
        val json = settings.backendUpdateInfoJson
        if (json.isEmpty()) return UpdateInfoModel()
        return try {
            gson.fromJson(json, UpdateInfoModel::class.java) ?: UpdateInfoModel()
        } catch (e: JsonParseException) {
            UpdateInfoModel()
        }
    }

    /**
     * The record to apply when the app's status changes: the stored announcement.
     */
    fun create(): UpdateInfoModel = load()

    fun save(model: UpdateInfoModel) {
        settings.backendUpdateInfoJson = gson.toJson(model)
    }
}
