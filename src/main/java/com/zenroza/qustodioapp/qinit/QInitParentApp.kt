/*
 * Loads the encrypted asset qinit/parents_app.json the same way the other qinit configs are loaded
 * and reads Chromebook values from it.
 */
package com.zenroza.qustodioapp.qinit

import android.content.Context
import com.zenroza.qustodioapp.utils.EncryptedAssetReader
import java.io.IOException

class QInitParentApp : QInitConfig() {
    fun load(appContext: Context) {
        try {
            val fileStream = appContext.assets?.open("qinit/parents_app.json")
            val content = EncryptedAssetReader.read(cipher, fileStream)

            loadJson(content)
        } catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException("QInitParentApp could not be loaded, aborting!")
        }
    }

    fun getRedirectUri(): String {
        // Both getters expect platforms.chromebook to be a map, and a missing or non-string entry
        // makes a cast throw.
        return (getValue(
            "platforms",
            "chromebook"
        ) as Map<*, *>)["redirect_uri"] as String
    }

    fun getClientId(): String {
        return (getValue(
            "platforms",
            "chromebook"
        ) as Map<*, *>)["client_id"] as String
    }
}
