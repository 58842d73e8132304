/*
 * Answers questions about device state, such as whether device admin, the app's service, its
 * accessibility service and notification access are active, and whether the network is up and the
 * device is low on RAM. It also performs a few device actions: removing admin, clearing app data,
 * restarting the app and showing or hiding the keyboard. Each method looks up its system service
 * on demand through the held context. When a service lookup returns null, the method falls back to
 * false or does nothing. The injected malfunction detector can force the accessibility check to
 * false before any settings are read.
 */
package app.setup

import app.crash.CrashReporter
import app.accessibility.AccessibilityMalfunctionDetector
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import kotlin.system.exitProcess

class DeviceStateChecker(private val context: Context, private val detectAccessibilityMalfunction: AccessibilityMalfunctionDetector) {

    /**
     * Returns false when the policy manager is unavailable. Otherwise it reports whether the app's
     * admin receiver component is an active admin.
     */
    fun isDeviceAdminActive(): Boolean {
        (context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager)?.let { devicePolicyManager ->

            val adminReceiverComponentName = ComponentName(context, ZenrozaDeviceAdminReceiver::class.java)
            return devicePolicyManager.isAdminActive(adminReceiverComponentName)
        }
        return false
    }

    /**
     * Scans every running service visible to the activity manager for the app's service class
     * name. A null list, a missing manager or an out-of-memory error during the scan all yield
     * false; the error is logged and reported first.
     */
    fun isAppServiceRunning(): Boolean {
        try {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { manager ->
                for (service in manager.getRunningServices(Integer.MAX_VALUE) ?: return false) {
                    if (ZenrozaService::class.java.name == service.service.className) {
                        return true
                    }
                }
                return false
            }
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, e.stackTraceToString())
            CrashReporter.instance?.exceptionListener?.invoke(e)
        }
        return false
    }

    fun isAccessibilityServiceEnabled(): Boolean {
        // A detected malfunction overrides whatever the settings say.
        if (detectAccessibilityMalfunction.hasMalfunction()) {
            return false
        }

        try {
            val accessibilityStatus = getAccessibilityStatus()
            // An UNKNOWN status still goes on to the list check; only an explicit 0 skips it.
            if (accessibilityStatus != AccessibilityStatus.NOT_ENABLED) {
                // The enabled list stores entries as "package/class", so the same shape is built
                // here for comparison.
                val service =
                    context.packageName +
                        "/" +
                        AccessibilityService::class.java.canonicalName
                val settingValue =
                    Settings.Secure.getString(
                        context.applicationContext.contentResolver,
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    )
                if (settingValue != null) {
                    // iterate though all the enabled accessibility services.
                    val stringColonSplitter =
                        TextUtils.SimpleStringSplitter(':')
                    // Example: "a.b/a.b.X:c.d/c.d.Y" yields the entries "a.b/a.b.X" and
                    // "c.d/c.d.Y", each compared without regard to case.
                    stringColonSplitter.setString(settingValue)
                    while (stringColonSplitter.hasNext()) {
                        val accessibilityService = stringColonSplitter.next()
                        if (accessibilityService.equals(service, ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(TAG, e.stackTraceToString())
            CrashReporter.instance?.exceptionListener?.invoke(e)
        }
        return false
    }

    /**
     * Maps the global accessibility flag to a status: 1 is ENABLED, 0 is NOT_ENABLED, and any
     * other value is UNKNOWN. A missing setting is logged and also gives UNKNOWN.
     */
    private fun getAccessibilityStatus(): AccessibilityStatus {
        try {
            val accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED,
            )
            return when (accessibilityEnabled) {
                1 -> {
                    AccessibilityStatus.ENABLED
                }

                0 -> {
                    AccessibilityStatus.NOT_ENABLED
                }

                else -> {
                    AccessibilityStatus.UNKNOWN
                }
            }
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(TAG, "Error in checkAccessibilitySettingStatus", e)
            return AccessibilityStatus.UNKNOWN
        }
    }

    fun removeDeviceAdmin() {
        // Admin is removed only when it is currently active. Any exception from the removal call
        // is ignored, so callers get no signal of failure.
        if (isDeviceAdminActive()) {
            (context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager)?.let { devicePolicyManager ->

                val adminReceiverComponentName = ComponentName(context, ZenrozaDeviceAdminReceiver::class.java)
                try {
                    devicePolicyManager.removeActiveAdmin(adminReceiverComponentName)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Low-RAM devices always report false, without reading the setting.
     */
    fun isNotificationListenerDisabled(): Boolean {
        if (isLowRamDevice()) {
            return false
        }
        val contentResolver = context.contentResolver
        val enabledNotificationListeners = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        val packageName = context.packageName
        // A missing setting counts as disabled. Otherwise the method checks whether the package
        // name appears anywhere in the stored list text.
        return enabledNotificationListeners == null || !enabledNotificationListeners.contains(packageName)
    }

    fun clearAppData() {
        (context.getSystemService("activity") as? ActivityManager)?.clearApplicationUserData()
    }

    /**
     * Schedules the splash screen to open about 500 ms from now and then kills the current process
     * with exit code 0. The alarm must be set before exitProcess, because nothing after that call
     * runs.
     */
    fun restartApp() {
        val mStartActivity = Intent(context, SplashScreenActivity::class.java)
        mStartActivity.setPackage(context.packageName)
        val pendingIntentId = 1234567890
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so repeated
        // restarts leave only the latest one scheduled.
        val mPendingIntent = PendingIntent.getActivity(
            context,
            pendingIntentId,
            mStartActivity,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // If the alarm manager is unavailable, no relaunch is scheduled, but the process still
        // exits.
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent)
        exitProcess(0)
    }

    /**
     * Makes the view able to take focus in touch mode and moves focus to it, then hides the soft
     * input using that view's window token.
     */
    fun hideKeyboard(v: View) {
        v.isFocusableInTouchMode = true
        v.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Toggles the soft keyboard with an implicit show request.
     */
    fun toggleKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * False when there is no connectivity manager or no active network, or when the active network
     * is not connected.
     */
    fun isNetworkConnected(): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connMgr?.activeNetworkInfo
        return networkInfo?.isConnected ?: false
    }

    /**
     * Falls back to false when the activity manager is unavailable.
     */
    fun isLowRamDevice(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return activityManager?.isLowRamDevice ?: false
    }

    companion object {
        private val TAG = DeviceStateChecker::class.java.simpleName
    }
}
