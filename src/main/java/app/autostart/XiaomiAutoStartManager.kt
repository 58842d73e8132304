/*
 * Wraps an AutoStartController for one device manufacturer and adds the checks that decide whether
 * the user should be asked to turn auto-start on.
 */
package app.autostart

import android.content.Intent
import app.autostart.model.AutoStartState
import app.autostart.repository.AutoStartController
import app.setup.DeviceManufacturer
import com.zenroza.flags.Flags

class XiaomiAutoStartManager(
    private val xiaomiAutoStartRepository: AutoStartController,
) {

    fun getAutoStartIntent(): Intent = xiaomiAutoStartRepository.createAutoStartIntent()

    fun isAutoStartEnabled() = xiaomiAutoStartRepository.getState() == AutoStartState.ENABLED

    fun shouldPromptAutoStart(): Boolean {
        // All three checks must hold, and any state other than DISABLED, including ENABLED, yields
        // false. The support check runs first, so the flag and state are not read on unsupported
        // devices.
        return isAutoStartSupported() &&
            Flags.useAutoStartXiaomiImprovementsFlag.isEnabled &&
            xiaomiAutoStartRepository.getState() == AutoStartState.DISABLED
    }

    fun isAutoStartSupported(): Boolean {
        val device = DeviceManufacturer
        // The manufacturer match short-circuits, so the controller's isSupported() is called only
        // on matching devices.
        return device.matchesManufacturer("xiaomi") && xiaomiAutoStartRepository.isSupported()
    }

    fun requestAutoStart() {
        xiaomiAutoStartRepository.requestAutoStart()
    }
}
