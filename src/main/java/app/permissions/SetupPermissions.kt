/*
 * Works out which setup permissions the app still lacks, picks the onboarding screen for the next
 * one, and relaunches the setup screen when protection is on and something is missing. Its checks
 * draw on the device state checker, usage access, the runtime permission list, battery
 * optimization exemption, Xiaomi auto-start and the VPN setup, while manufacturer and SDK level
 * choose among screen variants. Callers set the enforcing flag and report foreground package
 * changes to onPackageChanged, which clears enforcerActive once the user has moved to an ordinary
 * app. shouldShowEnforcer reads the flags that showEnforcer sets, so for about one second after a
 * launch starts it returns false.
 */
package app.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.autostart.XiaomiAutoStartManager
import app.detection.AppDetectionRepository
import app.setup.DeviceManufacturer
import app.setup.DeviceStateChecker
import app.state.AppStateManager
import vpn.VpnModuleFactory
import vpn.VpnSetup
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic.ActivateAccessibilityGenericActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.androidstock.ActivateAccessibilityAndroidStockActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.samsung.ActivateAccessibilitySamsungActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi.ActivateAccessibilityXiaomiActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage.ActivateAppUsageAccessActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.autostart.ActivateXiaomiAutoStartActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.android10.InstallCertificateA10Activity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.deviceadmin.ActivateDeviceAdminActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps.ActivateDisplayOverOtherAppsActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity
import com.zenroza.qustodioapp.utils.AppSettings
import com.zenroza.qustodioapp.utils.DeviceInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetupPermissions(
    private val context: Context,
    private val status: ZenrozaStatus,
    private val appStateRepository: AppStateManager,
    private val preferences: AppSettings,
    private val service: DeviceStateChecker,
    private val appDetectionRepository: AppDetectionRepository,
    private val vpnModuleFactory: VpnModuleFactory,
    private val vpnSetup: VpnSetup,
    private val manageXiaomiAutoStart: XiaomiAutoStartManager,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Written by setBatteryOptimizationPending and cleared by its delayed coroutine on the default
     * dispatcher; while true, isBatteryOptimizationExempt reports a non-exempt app as exempt
     * whenever the exemption screen exists.
     */
    @Volatile
    private var batteryOptimizationPending: Boolean = false

    /**
     * Only gates onPackageChanged: while it is false, package changes never clear enforcerActive.
     */
    @Volatile
    private var enforcing: Boolean = false

    /**
     * Has no effect inside this class; it is only read and written through getEnforcerShown and
     * setEnforcerShown.
     */
    private var enforcerShown: Boolean = false
    private val permissionInspector = PermissionLister(context)
    /**
     * Handed out as a live reference by getPendingEnforcerActive, so outside code can set it.
     * While true, shouldShowEnforcer returns false, and onPackageChanged is the only place here
     * that resets it.
     */
    private val enforcerActive = AtomicBoolean(false)
    /**
     * True from the start of a showEnforcer coroutine until one second after the activity start,
     * which blocks shouldShowEnforcer in between.
     */
    private val enforcerRunning = AtomicBoolean(false)
    /**
     * Nothing in this class cancels the scope, so the delayed resets in showEnforcer and
     * setBatteryOptimizationPending run to completion.
     */
    private val scope = CoroutineScope(defaultDispatcher)

    /**
     * SDK 28 through 34 inclusive; a Samsung device outside that range falls through to the
     * generic accessibility screen.
     */
    private fun needsSamsungAccessibility(): Boolean =
        DeviceInfo.INSTANCE.sdkVersion >= 28 &&
            DeviceInfo.INSTANCE.sdkVersion <= 34 &&
            DeviceManufacturer.matchesManufacturer("samsung")

    /**
     * Same SDK window as the Samsung check; for example, a Xiaomi device on SDK 35 gets the
     * generic accessibility screen.
     */
    private fun needsXiaomiAccessibility(): Boolean =
        DeviceInfo.INSTANCE.sdkVersion >= 28 &&
            DeviceInfo.INSTANCE.sdkVersion <= 34 &&
            DeviceManufacturer.matchesManufacturer("xiaomi")


    /**
     * Started from a plain Context, so NEW_TASK is needed; SINGLE_TOP together with CLEAR_TOP
     * reuses a setup screen already in the task instead of stacking a new copy each time the
     * enforcer fires.
     */
    private fun createSetupIntent(): Intent = Intent(context, SetupPermissionsActivity::class.java).apply {
        `package` = context.packageName
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    /**
     * Only Android 10 (API 29) gets its own certificate screen; every other level, higher or
     * lower, uses the generic one.
     */
    private fun getCertificateInstallActivity(): Class<*> =
        if (DeviceInfo.INSTANCE.sdkVersion == Build.VERSION_CODES.Q) {
            InstallCertificateA10Activity::class.java
        } else {
            InstallCertificateGenericActivity::class.java
        }

    /**
     * The settings-based screen is chosen only when the never-ask-again preference is set and
     * battery optimization is already handled; while battery optimization is missing, the in-app
     * screen wins even if the preference is set.
     */
    private fun getRuntimePermissionActivity(): Class<*> = if (
        !isBatteryOptimizationMissing() && shouldUseSettingsRuntimePermissions()
    ) {
        ActivateRuntimePermissionsFromSettingsActivity::class.java
    } else {
        ActivateRuntimePermissionsFromAppActivity::class.java
    }

    /**
     * Motorola and Google devices count as stock Android when the accessibility screen is chosen.
     */
    private fun isStockAndroidDevice(): Boolean =
        DeviceManufacturer.matchesManufacturer("motorola") ||
            DeviceManufacturer.matchesManufacturer("google")

    /**
     * Strictly above API 26, so Android 8.0 itself is excluded, and never on low-RAM devices;
     * where this is false the overlay is neither required nor reported as granted.
     */
    private fun isOverlayPermissionApplicable(): Boolean =
        DeviceInfo.INSTANCE.sdkVersion > Build.VERSION_CODES.O && !service.isLowRamDevice()

    /**
     * Used only on Xiaomi devices. After basic onboarding the exemption stops being required below
     * Android 12 or while the VPN is enabled; for example, with onboarding done on API 30 this
     * returns false without asking the power manager.
     */
    private fun isBatteryOptimizationNeeded(): Boolean {
        val basicOnboardingCompleted = appStateRepository.isBasicOnboardingCompleted()
        if (basicOnboardingCompleted && DeviceInfo.INSTANCE.sdkVersion < Build.VERSION_CODES.S) {
            return false
        }
        if (basicOnboardingCompleted && vpnSetup.isVpnEnabled()) {
            return false
        }
        return !isBatteryOptimizationExempt(context, batteryOptimizationPending)
    }

    // Settings, permission and VPN/certificate dialogs the user passes through while granting permissions
    private fun isSystemPackage(packageName: String): Boolean =
        settingsPackages.any { packageName.contains(it) } ||
            packageName in permissionControllerPackages ||
            vpnDialogPackages.any { packageName.contains(it) }

    /**
     * Same checks as isEnforcementNeeded minus the overlay check, so a missing overlay alone never
     * makes shouldShowEnforcer true.
     */
    private fun isPermissionMissingForSetup(): Boolean =
        !service.isAccessibilityServiceEnabled() ||
            service.isNotificationListenerDisabled() ||
            isAppUsageAccessMissing() ||
            hasMissingPermissions() ||
            isXiaomiAutoStartMissing() ||
            !service.isDeviceAdminActive()

    /**
     * With protection disabled this is false no matter what is missing.
     */
    fun isEnforcementRequired(): Boolean = status.isProtectionEnabled() && isEnforcementNeeded()

    /**
     * True as soon as any one requirement is unmet; battery optimization is included through
     * hasMissingPermissions.
     */
    fun isEnforcementNeeded(): Boolean =
        !service.isAccessibilityServiceEnabled() ||
            service.isNotificationListenerDisabled() ||
            isOverlayMissing() ||
            isAppUsageAccessMissing() ||
            hasMissingPermissions() ||
            isXiaomiAutoStartMissing() ||
            !service.isDeviceAdminActive()

    /**
     * All four conditions must hold; the running flag is checked last, so the permission checks
     * still run during the one-second window.
     */
    fun shouldShowEnforcer(): Boolean =
        !enforcerActive.get() &&
            status.isProtectionEnabled() &&
            isPermissionMissingForSetup() &&
            !enforcerRunning.get()

    fun showEnforcer() {
        scope.launch {
            // Set inside the coroutine, so it takes effect only once the coroutine starts on the
            // default dispatcher.
            enforcerRunning.set(true)
            // Only the activity start runs on the main dispatcher; the delay and the reset stay on
            // the default dispatcher.
            withContext(mainDispatcher) {
                context.startActivity(createSetupIntent())
            }
            delay(1_000)
            enforcerRunning.set(false)
        }
    }

    /**
     * namePackage is the package now in front. Switching to another app while enforcing, with
     * accessibility and usage access granted, makes shouldShowEnforcer usable again by clearing
     * enforcerActive.
     */
    fun onPackageChanged(namePackage: String) {
        // This app's own package and the settings, permission-controller and VPN dialog packages
        // are excluded, so moving between grant screens never clears the flag.
        if (enforcing &&
            service.isAccessibilityServiceEnabled() &&
            !isAppUsageAccessMissing() &&
            context.packageName != namePackage &&
            !isSystemPackage(namePackage)
        ) {
            enforcerActive.set(false)
        }
    }

    /**
     * Battery optimization is counted with runtime permissions, so getMissingPermissionActivity
     * routes a missing exemption to the runtime permission screen.
     */
    fun hasMissingPermissions(): Boolean = getMissingPermissions().isNotEmpty() ||
        isBatteryOptimizationMissing()

    fun hasOverlayPermission(): Boolean {
        // Returns false rather than true where overlays do not apply; isOverlayMissing checks the
        // same condition first, so such devices never count as missing.
        if (!isOverlayPermissionApplicable()) {
            return false
        }
        return Settings.canDrawOverlays(context)
    }

    /**
     * Both permission lists come from PermissionLister and differ only in the filter passed.
     */
    fun getAllPermissions(): List<RuntimeSystemPermission> =
        permissionInspector.listPermissions(PermissionLister.PermissionFilter.All)

    fun isAppUsageAccessMissing(): Boolean =
        !appDetectionRepository.isUsageAccessGranted()

    fun isOverlayMissing(): Boolean =
        isOverlayPermissionApplicable() && !hasOverlayPermission()

    /**
     * Xiaomi devices use the onboarding- and VPN-aware rule, while all others only check the
     * exemption; both paths treat a pending request as exempt.
     */
    fun isBatteryOptimizationMissing(): Boolean =
        if (DeviceManufacturer.matchesManufacturer("xiaomi")) {
            isBatteryOptimizationNeeded()
        } else {
            !isBatteryOptimizationExempt(context, batteryOptimizationPending)
        }

    // Without a VPN module the certificate counts as not installed
    suspend fun isCertificateMissing(): Boolean =
        vpnModuleFactory.createVpnModule()?.isCertificateInstalled()?.not() ?: true && vpnSetup.isVpnEnabled()

    /**
     * Returns the same AtomicBoolean, so callers change the state that shouldShowEnforcer reads.
     */
    fun getPendingEnforcerActive(): AtomicBoolean = enforcerActive

    /**
     * The order sets priority: accessibility, usage access, notification access, overlay, runtime
     * permissions with battery optimization, Xiaomi auto-start, then device admin. Null means none
     * of these is missing; the VPN and the certificate are handled separately.
     */
    fun getMissingPermissionActivity(): Class<*>? = if (!service.isAccessibilityServiceEnabled()) {
        when {
            needsSamsungAccessibility() -> ActivateAccessibilitySamsungActivity::class.java
            needsXiaomiAccessibility() -> ActivateAccessibilityXiaomiActivity::class.java
            isStockAndroidDevice() -> ActivateAccessibilityAndroidStockActivity::class.java
            else -> ActivateAccessibilityGenericActivity::class.java
        }
    } else if (isAppUsageAccessMissing()) {
        ActivateAppUsageAccessActivity::class.java
    } else if (service.isNotificationListenerDisabled()) {
        ActivateNotificationAccessActivity::class.java
    } else if (isOverlayMissing()) {
        ActivateDisplayOverOtherAppsActivity::class.java
    } else if (hasMissingPermissions()) {
        getRuntimePermissionActivity()
    } else if (isXiaomiAutoStartMissing()) {
        ActivateXiaomiAutoStartActivity::class.java
    } else if (!service.isDeviceAdminActive()) {
        ActivateDeviceAdminActivity::class.java
    } else {
        null
    }

    fun getMissingPermissions(): List<RuntimeSystemPermission> =
        permissionInspector.listPermissions(PermissionLister.PermissionFilter.OnlyMissing)

    /**
     * The VPN permission is asked for before the certificate; both checks are false while the VPN
     * is disabled, so the result is then null.
     */
    suspend fun getVpnPermissionMissingActivity(): Class<*>? = if (isVpnPermissionMissing()) {
        ActivateVpnPermissionActivity::class.java
    } else if (isCertificateMissing()) {
        getCertificateInstallActivity()
    } else {
        null
    }

    suspend fun isVpnOrCertificateMissing(): Boolean = isVpnPermissionMissing() || isCertificateMissing()

    /**
     * VpnService.prepare returns null once the user has already consented to this app's VPN, so a
     * non-null intent means consent is still needed.
     */
    fun isVpnPermissionMissing(): Boolean =
        vpnSetup.isVpnEnabled() && VpnService.prepare(context) != null

    fun getEnforcerShown(): Boolean = enforcerShown

    fun isXiaomiAutoStartMissing(): Boolean =
        manageXiaomiAutoStart.shouldPromptAutoStart()

    fun setEnforcerShown(shown: Boolean) {
        enforcerShown = shown
    }

    fun setEnforcing(isEnforcing: Boolean) {
        enforcing = isEnforcing
    }

    /**
     * While the flag is true, battery optimization counts as handled in both branches of
     * isBatteryOptimizationMissing, which also affects the choice in getRuntimePermissionActivity.
     * Passing false only sets the field.
     */
    fun setBatteryOptimizationPending(pending: Boolean) {
        if (pending) {
            // The pending state expires on its own after 20 seconds
            scope.launch {
                delay(20_000L)
                batteryOptimizationPending = false
            }
        }
        batteryOptimizationPending = pending
    }

    fun setPreferenceFlag(value: Boolean) {
        // This preference alone decides shouldUseSettingsRuntimePermissions.
        preferences.isPermissionMarkedAsNeverAskAgain = value
    }

    fun shouldUseSettingsRuntimePermissions(): Boolean = preferences.isPermissionMarkedAsNeverAskAgain

    companion object {
        /**
         * Matched by substring, so any package whose name contains one of these entries counts as
         * a system screen.
         */
        private val settingsPackages = listOf(
            "com.android.settings",
            "com.miui.securitycenter",
            "com.huawei.systemmanager",
            "com.amazon.settings",
            "com.miui.notification",
            "com.coloros.notificationmanager",
        )

        /**
         * Also matched by substring.
         */
        private val vpnDialogPackages = listOf(
            "com.android.vpndialogs",
            "com.android.certinstaller",
            "com.sec.android.app.myfiles",
        )

        /**
         * Unlike the other two lists, these names must match exactly.
         */
        private val permissionControllerPackages = listOf(
            "com.google.android.permissioncontroller",
            "com.android.packageinstaller",
            "com.google.android.packageinstaller",
            "com.miui.powerkeeper",
            "com.android.permissioncontroller",
            "com.google.android.permissioncontroller",
            "com.samsung.android.lool",
        )

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * True if the power manager already exempts the app or no activity can handle the
         * exemption request; otherwise the pending flag decides. A missing PowerManager yields
         * false.
         */
        fun isBatteryOptimizationExempt(context: Context, pendingBatteryUpdate: Boolean): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
                ?: return false

            return if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
                true
            } else {
                // Devices without the exemption screen cannot ask for it, so treat them as exempt
                val batteryOptimizationIntent = Intent().apply {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    // The package URI targets this app's own exemption request, and
                    // resolveActivity then checks whether any activity can handle it.
                    data = Uri.parse("package:${context.packageName}")
                }
                if (batteryOptimizationIntent.resolveActivity(context.packageManager) == null) {
                    true
                } else {
                    // Example: not exempt, exemption screen present, and a request just made with
                    // pending set, so the result is true until the flag is cleared.
                    pendingBatteryUpdate
                }
            }
        }
    }
}
