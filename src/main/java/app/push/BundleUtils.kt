/*
 * Converts between an Android Bundle and WorkManager Data. copyExtrasInto puts each extra straight
 * into the builder and returns that builder. toBundle copies back only Int, Long, Double, Float,
 * String and Boolean values.
 */
package app.push

import android.os.Bundle
import androidx.work.Data

fun Data.Builder.copyExtrasInto(extra: Bundle): Data.Builder {
    val map = HashMap<String, Any?>()
    for (key in extra.keySet()) {
        put(key, extra.get(key))
    }
    putAll(map).build()
    return this
}

fun Data.toBundle(): Bundle {
    val bundle = Bundle()
    for (k in keyValueMap.keys) {

        // Values of any other type, including null and arrays, are left out of the bundle.
        when (val value = keyValueMap[k]) {
            is Int -> bundle.putInt(k, value)
            is Long -> bundle.putLong(k, value)
            is Double -> bundle.putDouble(k, value)
            is Float -> bundle.putFloat(k, value)
            is String -> bundle.putString(k, value)
            is Boolean -> bundle.putBoolean(k, value)
            else -> {
            }
        }
    }

    return bundle
}
