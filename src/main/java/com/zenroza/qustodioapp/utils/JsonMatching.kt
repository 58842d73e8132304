package com.zenroza.qustodioapp.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Whether some object of this array is contained in the given one: each of its members is present
 * there with an equal value. Elements that are not objects match nothing.
 */
fun JsonArray.arrayContainsMatchingObject(candidate: JsonObject): Boolean =
    any { element ->
        element.isJsonObject && element.asJsonObject.entrySet().all { (key, value) -> candidate.get(key) == value }
    }
