/*
 * Bundle extensions that forward each key and value unchanged to the matching put call.
 */
package app.check

import android.os.Bundle

fun Bundle.putIntExt(key: String, value: Int) = putInt(key, value)
fun Bundle.putStringExt(key: String, value: String?) = putString(key, value)
fun Bundle.putBooleanExt(key: String, value: Boolean) = putBoolean(key, value)
