package com.zenroza.qustodioapp.qinit

import com.google.gson.Gson
import com.zenroza.qustodioapp.BuildConfig
import com.zenroza.qustodioapp.utils.AesCipher

/**
 * One settings file shipped in the assets: a JSON object of sections, each an object of keys. An
 * empty section name reads the keys at the top level.
 */
open class QInitConfig {
    protected val cipher: AesCipher = AesCipher.AesCipherBuilder()
        .setKey(BuildConfig.QINIT_SECRET_KEY.toByteArray(Charsets.UTF_8))
        .setIv(BuildConfig.QINIT_IV.toByteArray(Charsets.UTF_8))
        .build()

    private var values: Map<*, *> = emptyMap<String, Any>()

    protected fun loadJson(content: String) {
        values = Gson().fromJson(content, Map::class.java) ?: emptyMap<String, Any>()
    }

    fun getValue(section: String, key: String): Any? {
        val entries = if (section.isEmpty()) values else values[section] as? Map<*, *>
        return entries?.get(key)
    }

    fun getValue(section: String, key: String, defaultValue: String?): String? =
        getValue(section, key) as? String ?: defaultValue

    fun getString(section: String, key: String, defaultValue: String): String =
        getValue(section, key) as? String ?: defaultValue

    fun getAsString(section: String, key: String, defaultValue: String): String =
        getValue(section, key)?.toString() ?: defaultValue

    fun getObject(section: String, key: String): Any? = getValue(section, key)

    fun getInt(section: String, key: String, defaultValue: Int): Int =
        (getValue(section, key) as? Number)?.toInt() ?: defaultValue

    fun getBoolean(section: String, key: String, defaultValue: Boolean): Boolean =
        getValue(section, key) as? Boolean ?: defaultValue
}
