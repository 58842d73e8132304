/*
 * Enum of permission checks, each paired with a fixed status key string that getType returns.
 * $ENTRIES is built once from values when the class loads, so getEntries returns the same list in
 * declaration order on every call. values, by contrast, returns a new array each time. Every key
 * string in the list is distinct.
 */
package zenroza.qustodioapp.api.network.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionKey {
    DEVICE_ADMIN_KEY ("DeviceAdministratorPermissionStatus"),
    APP_USAGE_ACCESS_KEY ("AppUsageAccessPermissionStatus"),
    DISPLAY_OVER_OTHER_APPS_KEY ("DisplayOverOtherAppsPermissionStatus"),
    ACCESSIBILITY_KEY("DeviceAccessibilityPermissionStatus"),
    VPN_KEY("VpnPermissionStatus"),
    CERTIFICATE_KEY("CertificateInstallStatus"),
    NOTIFICATION_ACCESS_KEY("NotificationAccessPermissionStatus"),
    IGNORING_BATTERY_OPTIMIZATIONS("IgnoringBatteryOptimizationsPermissionStatus"),
    XIAOMI_AUTO_START("XiaomiAutoStartPermissionStatus"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    PermissionKey(String type) {
        this.type = type;
    }

    public static EnumEntries<PermissionKey> getEntries() {
        return $ENTRIES;
    }

    public final String getType() {
        return type;
    }
}
