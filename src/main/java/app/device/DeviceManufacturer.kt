package app.device

import android.os.Build

/**
 * Utility class to detect the Android device manufacturer.
 */
object DeviceManufacturer {

    /**
     * Check if the current device manufacturer matches the given name.
     *
     * @param manufacturer the manufacturer's name
     * @return true if the device was made by the given company
     */
    fun isManufacturer(manufacturer: String) = Build.MANUFACTURER.equals(manufacturer, ignoreCase = true)
}
