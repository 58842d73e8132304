package com.zenroza.qustodioapp.qinit

import android.content.Context
import com.zenroza.qustodioapp.utils.EncryptedAssetReader
import java.io.IOException

class MobileConfig : QInitConfig() {
    fun loadMobile(appContext: Context) {
        try {
            val fileStream = appContext.assets?.open("qinit/server.json")
            val content = EncryptedAssetReader.read(cipher, fileStream)

            loadJson(content)
        } catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException("MobileConfig could not be loaded, aborting!")
        }
    }

    val clientId: String
        get() = getAsString("server", "client_id", "")

    val clientSecret: String
        get() = getAsString("server", "client_secret", "")

    // Legal pages carry "/xx/" where the language code goes.
    val termsUrl: String?
        get() = getValue("legal", "terms", null)

    val privacyPolicyUrl: String?
        get() = getValue("legal", "privacy_policy", null)
}
