/*
 * Sends the server only the device permission states that differ from what was last acknowledged,
 * then records the acknowledged values. syncPermissionsReporting gathers the states into one
 * string map. Per-feature toggles are compared against last-reported flags in AppSettings, and
 * runtime permissions are compared against the in-memory permissionsByName cache. A non-empty map
 * is sent through ConfigDeviceReporter, and its callback applyResults writes back each returned
 * key, so a state counts as reported only after the reply. Because the cache lives in memory, a
 * new instance starts empty and resends the runtime set on its first sync, unless that set is
 * empty.
 */
package app.permissions

import app.autostart.XiaomiAutoStartManager
import app.setup.DeviceStateChecker
import vpn.VpnSetup
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter
import com.zenroza.qustodioapp.utils.AppSettings
import zenroza.qustodioapp.api.network.model.Permission
import zenroza.qustodioapp.api.network.model.PermissionKey
import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult

class PermissionsReporter(
    private val setupPermissions: SetupPermissions,
    private val configDeviceReporter: ConfigDeviceReporter,
    private val service: DeviceStateChecker,
    private val preferences: AppSettings,
    private val vpnSetup: VpnSetup,
    private val manageXiaomiAutoStart: XiaomiAutoStartManager
) {

    /**
     * Keyed by permission name, it holds the runtime statuses sent in the last request whose reply
     * contained a runtime key. It is empty until then.
     */
    private val permissionsByName: HashMap<String, RuntimeSystemPermission> = HashMap()


    /**
     * Each is*Changed check compares a freshly read state with the value stored after the last
     * acknowledged report; true means the entry must be sent.
     */
    private fun isAccessibilityChanged(newState: Boolean) = preferences.isLastReportedAccessibilityState() != newState
    private fun isUsageAccessChanged(newState: Boolean) = preferences.isLastReportedAppUsageAccessState() != newState
    private fun isCertificateChanged(newState: Boolean) = preferences.isLastReportedCertificateState() != newState
    private fun isDeviceAdminChanged(newState: Boolean) = preferences.isLastReportedDeviceAdminState() != newState

    private fun isOverlayChanged(newState: Boolean) = preferences.isLastReportedDisplayOverOtherAppsState() != newState

    private fun isBatteryOptimizationChanged(newState: Boolean) = preferences.isLastReportedIgnoringBatteryOptimizationsState() != newState
    private fun isNotificationAccessChanged(newState: Boolean) = preferences.isLastReportedNotificationAccessState() != newState

    /**
     * The size check catches added or removed permissions; after that, every current entry must be
     * in the cache with the same status. Example: cache {A: Granted, B: Denied} and current [A
     * Granted, B Granted] have equal sizes, but B's status differs, so the result is true.
     */
    private fun hasPermissionsChanged(currentPermissions: List<RuntimeSystemPermission>): Boolean {
        val size = currentPermissions.size
        if (permissionsByName.size != size) {
            return true
        }
        for (i in 0 until size) {
            val newPermission = currentPermissions[i]
            val cachedPermission = permissionsByName[newPermission.name]
            if (cachedPermission == null || newPermission.status != cachedPermission.status) {
                return true
            }
        }
        return false
    }

    private fun isVpnChanged(newState: Boolean) = preferences.isLastReportedVpnState() != newState

    private fun isXiaomiAutoStartChanged(newState: Boolean) = preferences.isLastReportedAutoStartState() != newState


    /**
     * Keys use hyphenatedName, so "android.permission.READ_SMS" becomes
     * "android-permission-READ_SMS". Any status other than Granted maps to "off".
     */
    private fun toStatusMap(permissions: List<RuntimeSystemPermission>): Map<String, String> {
        val statusMap = HashMap<String, String>()
        permissions.forEach { permission ->
            if (permission.status.name != RuntimeSystemPermission.PermissionStatus.Granted.name) {
                statusMap[permission.hyphenatedName] = PERMISSION_STATUS_OFF
            } else {
                statusMap[permission.hyphenatedName] = PERMISSION_STATUS_ON
            }
        }
        return statusMap
    }

    private fun applyResults(results: ZenrozaDeviceCustomKeyValueResult.List, sentPermissions: List<RuntimeSystemPermission>?) {
        var runtimePermissionsUpdated = false
        for (result in results) {
            val key = result.key
            // Only the exact value "on" counts as enabled; any other value, or a missing one, is
            // stored as false.
            val newState = result.value == "on"
            when {
                key == PermissionKey.IGNORING_BATTERY_OPTIMIZATIONS.type -> preferences.setLastReportedIgnoringBatteryOptimizationsState(newState)

                key == PermissionKey.APP_USAGE_ACCESS_KEY.type -> preferences.setLastReportedAppUsageAccessState(newState)

                key == PermissionKey.DISPLAY_OVER_OTHER_APPS_KEY.type -> preferences.setLastReportedDisplayOverOtherAppsState(newState)

                key == PermissionKey.ACCESSIBILITY_KEY.type -> preferences.setLastReportedAccessibilityState(newState)

                key == PermissionKey.VPN_KEY.type -> preferences.setLastReportedVpnState(newState)

                key == PermissionKey.CERTIFICATE_KEY.type -> preferences.setLastReportedCertificateState(newState)

                key == PermissionKey.NOTIFICATION_ACCESS_KEY.type -> preferences.setLastReportedNotificationAccessState(
                    newState
                )

                key == PermissionKey.XIAOMI_AUTO_START.type -> preferences.setLastReportedAutoStartState(newState)

                key == PermissionKey.DEVICE_ADMIN_KEY.type -> preferences.setLastReportedDeviceAdminState(newState)

                else -> runtimePermissionsUpdated = true
            }
        }
        // Any key not matched above is taken to be a runtime permission. The cache is rebuilt once
        // per reply from the values that this request sent.
        if (runtimePermissionsUpdated) {
            // When this request carried no runtime set, sentPermissions is null and the cache is
            // only cleared, so the next sync sends the runtime set again.
            cacheStatuses(sentPermissions)
        }
    }


    /**
     * Accessibility and device admin are read from DeviceStateChecker, while most other toggles
     * come from SetupPermissions.
     */
    private fun addAccessibility(newPermission: HashMap<String, String>) {
        val newState = service.isAccessibilityServiceEnabled()
        if (isAccessibilityChanged(newState)) {
            newPermission.putAll(Permission(PermissionKey.ACCESSIBILITY_KEY, newState))
        }
    }

    private fun addDeviceAdmin(newPermission: HashMap<String, String>) {
        val newState = service.isDeviceAdminActive()
        if (isDeviceAdminChanged(newState)) {
            newPermission.putAll(Permission(PermissionKey.DEVICE_ADMIN_KEY, newState))
        }
    }


    /**
     * When any entry differs, the whole runtime set is sent, not just the changed entries, and
     * returned; otherwise null.
     */
    private fun addRuntimePermissions(newPermissions: HashMap<String, String>): List<RuntimeSystemPermission>? {
        val permissions = setupPermissions.getAllPermissions()
        if (hasPermissionsChanged(permissions)) {
            newPermissions.putAll(toStatusMap(permissions))
            // The caller keeps this exact list, so the cache later stores what was actually sent
            // rather than a newer reading.
            return permissions
        }
        return null
    }

    private fun addUsageAccess(newPermissions: HashMap<String, String>) {
        // SetupPermissions reports what is missing, so the value is negated to make true mean
        // granted, matching "on".
        val newState = !setupPermissions.isAppUsageAccessMissing()
        if (isUsageAccessChanged(newState)) {
            newPermissions.putAll(Permission(PermissionKey.APP_USAGE_ACCESS_KEY, newState))
        }

    }

    private fun addOverlay(newPermissions: HashMap<String, String>) {
        val newState = !setupPermissions.isOverlayMissing()
        if (isOverlayChanged(newState)) {
            newPermissions.putAll(Permission(PermissionKey.DISPLAY_OVER_OTHER_APPS_KEY, newState))
        }
    }

    private fun addBatteryOptimization(newPermissions: HashMap<String, String>) {
        val newState = !setupPermissions.isBatteryOptimizationMissing()
        if (isBatteryOptimizationChanged(newState)) {
            newPermissions.putAll(Permission(PermissionKey.IGNORING_BATTERY_OPTIMIZATIONS, newState))
        }
    }

     private fun addNotificationAccess(newPermissions: HashMap<String, String>) {
        val newState = !service.isNotificationListenerDisabled()
        if (isNotificationAccessChanged(newState)) {
            newPermissions.putAll(Permission(PermissionKey.NOTIFICATION_ACCESS_KEY, newState))
        }
    }

    private suspend fun syncVpnPermissions(permissionsMap: HashMap<String, String>) {
        // With the VPN feature off, neither the VPN nor the certificate key is checked or sent,
        // and their stored flags stay unchanged.
        if (!vpnSetup.isVpnEnabled()) {
            return
        }

        val isVpnPermissionMissing = setupPermissions.isVpnPermissionMissing()
        if (isVpnChanged(!isVpnPermissionMissing)) {
            permissionsMap.putAll(Permission(PermissionKey.VPN_KEY, !isVpnPermissionMissing))
        }

        val isCertificateMissing = setupPermissions.isCertificateMissing()
        if (isCertificateChanged(!isCertificateMissing)) {
            permissionsMap.putAll(Permission(PermissionKey.CERTIFICATE_KEY, !isCertificateMissing))
        }
    }

    private fun addXiaomiAutoStart(permissionsMap: HashMap<String, String>) {
        // On devices without auto-start support this key is never sent or stored.
        if (!manageXiaomiAutoStart.isAutoStartSupported()) {
            return
        }
        val newState = manageXiaomiAutoStart.isAutoStartEnabled()
        if (isXiaomiAutoStartChanged(newState)) {
            permissionsMap.putAll(Permission(PermissionKey.XIAOMI_AUTO_START, newState))
        }
    }


    private fun cacheStatuses(permissions: List<RuntimeSystemPermission>?) {
        // Clearing first drops entries for permissions that are no longer present; a null or empty
        // list leaves the cache empty.
        permissionsByName.clear()
        if (!permissions.isNullOrEmpty()) {
            for (newPermission in permissions) {
                val name = newPermission.name
                val status = newPermission.status
                // A new instance is stored for each entry instead of the passed object.
                permissionsByName[name] = RuntimeSystemPermission(name, status)
            }
        }
    }

    /**
     * Reports the permissions whose state changed since the last report and stores
     * the states the server acknowledged.
     */

    suspend fun syncPermissionsReporting() {
        // The map holds only changed entries, and each add step writes distinct keys, so their
        // order does not affect the content sent.
        val permissionsMap = HashMap<String, String>()

        // This runs first so that the runtime list it returns can be handed to the reply callback.
        val sentPermissions = addRuntimePermissions(permissionsMap)

        addUsageAccess(permissionsMap)

        addOverlay(permissionsMap)

        addNotificationAccess(permissionsMap)

        addBatteryOptimization(permissionsMap)

        addAccessibility(permissionsMap)

        syncVpnPermissions(permissionsMap)

        addXiaomiAutoStart(permissionsMap)

        addDeviceAdmin(permissionsMap)

        // When nothing changed, no request is made and the stored flags stay as they are.
        if (permissionsMap.isNotEmpty()) {
            // Stored flags change only inside this callback, so until it runs, the same
            // differences are detected and sent again on the next sync.
            configDeviceReporter.sendCustomKeyValues(permissionsMap, { result -> applyResults(result, sentPermissions) })
        }
    }

    companion object {
        /**
         * These strings match the "on" value that applyResults reads back as true.
         */
        private const val PERMISSION_STATUS_OFF = "off"
        private const val PERMISSION_STATUS_ON = "on"
    }

}
