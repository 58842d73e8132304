/*
 * Wraps a decoded JSON message as a string-keyed map read through typed getters. The method getter
 * names the command, and copyExtras lifts the nested extras object into a TimeoutParams map whose
 * timeout defaults to 1.
 */
package app.params

import com.google.gson.internal.LinkedTreeMap

open class Message: HashMap<String, Any>() {

    private val self: Message = this

    /**
     * Any failure, such as a missing extras key or one that is not a LinkedTreeMap, yields an
     * empty TimeoutParams, which then reads a timeout of 1.
     */
    fun copyExtras(): TimeoutParams {
        val timeoutParams = TimeoutParams()
        try {
            val extras: LinkedTreeMap<*, *> = self.get("extras") as LinkedTreeMap<*, *>
            val map: kotlin.collections.Map<String, Any> = extras.toMap() as kotlin.collections.Map<String, Any>
            timeoutParams.putAll(map)
            return timeoutParams
        } catch (err: Exception) {
            return timeoutParams
        }
    }

    /**
     * Throws if method is absent or not a string.
     */
    val method: String
        get() = self.get("method") as String

    companion object ParamMapFactory {
        fun fromMap(map: kotlin.collections.Map<String, Any>): Message {
            val message = Message()
            message.putAll(map)
            return message
        }
    }

    class TimeoutParams : HashMap<String, Any>() {
        /**
         * Gson decodes JSON numbers in untyped maps as Double, so 2.9 becomes 2; missing or
         * non-Double values give 1.
         */
        val timeoutInSeconds: Int get() {
            return when (val value = get("timeoutInSeconds")) {
                is Double -> value.toInt()
                else -> 1
            }
        }
    }
}
