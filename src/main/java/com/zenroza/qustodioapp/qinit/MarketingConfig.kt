package com.zenroza.qustodioapp.qinit

import android.content.Context
import com.zenroza.qustodioapp.utils.EncryptedAssetReader
import java.io.IOException

class MarketingConfig : QInitConfig() {
    fun loadMarketing(appContext: Context) {
        try {
            val fileStream = appContext.assets?.open("qinit/marketing.json")
            val content = EncryptedAssetReader.read(cipher, fileStream)

            loadJson(content)
        } catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException("MarketingConfig could not be loaded, aborting!")
        }
    }
}
