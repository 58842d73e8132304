package app.autostart.repository

import android.content.Intent
import app.autostart.model.AutoStartState

/**
 * The system's auto-start setting for this app: whether the device has it, its state, and the
 * screen that changes it.
 */
interface AutoStartController {
    fun isSupported(): Boolean

    fun getState(): AutoStartState

    fun createAutoStartIntent(): Intent

    fun applyHiddenApiExemptions()

    fun requestAutoStart()
}
