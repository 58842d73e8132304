/*
 * Compares the device's reported manufacturer with a given name, ignoring letter case.
 */
package app.setup

import android.os.Build

object DeviceManufacturer {
    fun matchesManufacturer(manufacturer: String): Boolean {
        val currManufacturer = Build.MANUFACTURER
        val caseInsensitiveMatch = currManufacturer.equals(manufacturer, ignoreCase = true)
        return caseInsensitiveMatch
    }
}
