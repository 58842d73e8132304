package device

import android.os.Build

/**
 * Android apps on ChromeOS run in a container whose device name carries "cheets".
 */
object ChromeOsDetector {

    private val cheetsDevice = Regex(".+_cheets|cheets_.+")

    fun matchesCheetsDevice(): Boolean = Build.DEVICE?.let { cheetsDevice.matches(it) } ?: false

    fun isChromeOs(): Boolean = matchesCheetsDevice()
}
