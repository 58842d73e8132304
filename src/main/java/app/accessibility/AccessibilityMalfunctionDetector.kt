package app.accessibility

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.zenroza.qustodioapp.accessibility.AccessibilityService

/**
 * The system can go on listing the accessibility service as enabled after the service stopped,
 * for instance when it crashed: a service that was connected and is gone while still listed is a
 * malfunction.
 */
class AccessibilityMalfunctionDetector(private val context: Context) {

    fun hasMalfunction(): Boolean =
        AccessibilityService.wasConnected && AccessibilityService.instance == null && isListedAsEnabled()

    private fun isListedAsEnabled(): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val service = context.packageName + "/" + AccessibilityService::class.java.canonicalName
        val splitter = TextUtils.SimpleStringSplitter(':')
        splitter.setString(enabled)
        return splitter.any { it.equals(service, ignoreCase = true) }
    }
}
