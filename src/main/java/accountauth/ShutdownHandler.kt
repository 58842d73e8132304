package accountauth

import app.setup.DeviceStateChecker

/**
 * Ends the app after its data was wiped: the process exits and the app starts again from the
 * splash screen, with nothing of the old state in memory.
 */
class ShutdownHandler(private val deviceStateChecker: DeviceStateChecker) {
    fun shutdown() {
        deviceStateChecker.restartApp()
    }
}
