/*
 * Reads the encrypted asset qinit/common.json with the inherited cipher, loads it through loadJson
 * and exposes its download and block page entries. Any IOException raised while reading is
 * rethrown as a RuntimeException.
 */
package com.zenroza.qustodioapp.qinit

import android.content.Context
import com.zenroza.qustodioapp.utils.EncryptedAssetReader
import java.io.IOException

class QInitCommon : QInitConfig() {
    fun load(appContext: Context) {
        try {
            val fileStream = appContext.assets?.open("qinit/common.json")
            val content = EncryptedAssetReader.read(cipher, fileStream)

            loadJson(content)
        } catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException("QInitCommon could not be loaded, aborting!")
        }
    }

    val blockPageUrl: String
        get() {
            val url = getAsString("block_pages", BLOCK_PAGE_KEY, "")

            // Trailing slashes are trimmed before the suffix is appended, so "a/b/" gives
            // "a/b/index.html", and a missing entry gives "/index.html".
            return url.trimEnd('/') + INDEX_PAGE_URI
        }

    val chromeExtensionUrl: String
        get() = getAsString("downloads", "chrome_extension", "")

    val chromeWebStoreUrl: String
        get() = getAsString("downloads", "chrome_web_store", "")

    // The page the parents' app is downloaded from.
    val providersConfig: String
        get() = getAsString("downloads", "parents_app_url", "")

    val parentsAppId: String
        get() = getValue("downloads", ANDROID_PARENTS_APP_KEY) as String

    companion object {
        private const val BLOCK_PAGE_KEY = "block_url"
        private const val ANDROID_PARENTS_APP_KEY = "android_parents_app"

        private const val INDEX_PAGE_URI = "/index.html"
    }
}
