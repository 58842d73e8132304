package com.zenroza.qustodioapp.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of ints in one text column as a JSON array. A null column reads back as an empty
 * list.
 */
class IntListConverter {
    private val gson = Gson()

    fun fromIntList(list: List<Int>?): String? = list?.let { gson.toJson(it) }

    fun toIntList(value: String?): List<Int> =
        value?.let { gson.fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type) } ?: emptyList()
}
