/*
 * Loads the encrypted asset qinit/sso.json through loadJson and exposes entries of its links
 * section, each defaulting to an empty string. Any IOException raised while reading becomes a
 * RuntimeException.
 */
package com.zenroza.qustodioapp.qinit

import android.content.Context
import com.zenroza.qustodioapp.utils.EncryptedAssetReader
import java.io.IOException

class QInitSso : QInitConfig() {
    fun load(appContext: Context) {
        try {
            val fileStream = appContext.assets?.open("qinit/sso.json")
            val content = EncryptedAssetReader.read(cipher, fileStream)

            loadJson(content)
        } catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException("QinitSSO could not be loaded, aborting!")
        }
    }

    fun getForgotPasswordLink(): String {
        return getAsString("links", "forgot_password", "")
    }

    fun getSupportUrl(): String {
        return getAsString("links", "support", "")
    }

    val parentsAppLink: String
        get() = getAsString("links", "parents_app", "")
}
