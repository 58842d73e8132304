package vpn

import android.content.Context
import android.util.Log

/**
 * Whether web filtering through the local VPN is wanted on this device. It is on until the user
 * defers it during onboarding or turns it off.
 */
class VpnSetup(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var isEnabled: Boolean
        get() = preferences.getBoolean(KEY_ENABLED, true)
        set(value) {
            preferences.edit().putBoolean(KEY_ENABLED, value).apply()
        }

    fun isVpnEnabled(): Boolean = isEnabled

    fun deactivate(manualUserDeactivation: Boolean) {
        Log.d(TAG, "Deactivating VPN, manual=$manualUserDeactivation")
        isEnabled = false
    }

    /**
     * The device can filter through the VPN only while it is wanted and nothing it needs is
     * missing.
     */
    fun vpnAvailable(missingVpnPermissions: Boolean): Boolean = isEnabled && !missingVpnPermissions

    /**
     * Returns true when the VPN should be running now.
     */
    fun applyProtection(
        isVpnOrCertificateMissing: Boolean,
        isProtectionEnabled: Boolean,
        byAdmin: Boolean
    ): Boolean {
        val running = isProtectionEnabled && vpnAvailable(isVpnOrCertificateMissing)
        Log.d(TAG, "Apply protection: protection=$isProtectionEnabled, missing=$isVpnOrCertificateMissing, byAdmin=$byAdmin -> $running")
        return running
    }

    companion object {
        private const val TAG = "VpnSetup"
        private const val PREFERENCES_NAME = "VPN_SETUP"
        private const val KEY_ENABLED = "vpn_enabled"
    }
}
