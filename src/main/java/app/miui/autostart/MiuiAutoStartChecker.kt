/*
 * Decides whether the MIUI auto-start setting can be handled on this device, then opens or reads
 * it. Support needs both a MIUI version property and a resolvable security-center activity, and
 * each check is computed once and cached. On Android P and later, reflective calls to hidden
 * methods need exemptions, which applyHiddenApiExemptions sets up. getState then calls a hidden
 * static method by reflection. Failures end in UNKNOWN or a log entry rather than an exception.
 */
package app.miui.autostart

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.autostart.model.AutoStartState
import app.autostart.repository.AutoStartController
import app.crash.CrashReporter
import com.zenroza.qustodioapp.utils.DeviceInfo
import device.props.SystemProperties
import java.lang.reflect.Method
import org.lsposed.hiddenapibypass.HiddenApiBypass

class MiuiAutoStartChecker(private val context: Context) : AutoStartController {

    companion object {
        private val TAG = MiuiAutoStartChecker::class.java.simpleName
    }

    /**
     * Null means the check has not run yet; once set, the value is reused for this object's
     * lifetime.
     */
    private var miuiResult: Boolean? = null
    private var resolvableResult: Boolean? = null

    private fun exemptHiddenApis() {
        try {
            HiddenApiBypass.addHiddenApiExemptions("")
        } catch (ex: Throwable) {
            Log.e(TAG, "Unexpected failure on setup exemptions for hidden API access", ex)
            // Failure is passed to the crash listener when one exists, and execution carries on
            // without exemptions.
            CrashReporter.getInstance()?.getExceptionListener()?.invoke(ex)
        }
    }

    /**
     * Returns null when the class or method is absent, so getState gives UNKNOWN instead of
     * throwing.
     */
    private fun findAutoStartMethod(): Method? = try {
        Class.forName("android.miui.AppOpsUtils").getDeclaredMethod(
                "getApplicationAutoStart", Context::class.java, String::class.java
        ).apply {
            isAccessible = true
        }
    } catch (ex: ClassNotFoundException) {
        null
    } catch (ex: NoSuchMethodException) {
        null
    }

    private fun hasAutoStartActivity(): Boolean {
        resolvableResult?.let { return it }
        // Any exception during the query counts as not resolvable, and that false is cached too.
        val isResolvable = try {
            var results = context.packageManager.queryIntentActivities(createAutoStartIntent(), PackageManager.MATCH_DEFAULT_ONLY);
            results.isNotEmpty()
        } catch (ex: Throwable) {
            false
        }

        resolvableResult = isResolvable
        return isResolvable
    }

    private fun isMiuiDevice(): Boolean {
        miuiResult?.let { return it }
        val miuiCode = SystemProperties.readProperty("ro.miui.ui.version.code")
        // A missing or blank version code means the device is not MIUI.
        val miuiSystem = !miuiCode.isNullOrBlank()
        miuiResult = miuiSystem
        return miuiSystem
    }

    override fun isSupported(): Boolean = isMiuiDevice() && hasAutoStartActivity()

    override fun createAutoStartIntent(): Intent = Intent().apply {
        component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
        )
        // NEW_TASK lets the activity start from a non-activity context such as the one held here.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }


    override fun applyHiddenApiExemptions() {
        // Exemptions are set up only where the reflective state read can apply: API level P or
        // higher, MIUI, and the auto-start activity present.
        if (DeviceInfo.INSTANCE.isAtLeast(Build.VERSION_CODES.P) && isMiuiDevice() && hasAutoStartActivity()) {
            exemptHiddenApis()
        }
    }

    /**
     * Opens the system auto-start screen; the user switches the setting there.
     */
    override fun requestAutoStart() {
        try {
            context.startActivity(createAutoStartIntent())
        } catch (ex: Exception) {
            Log.e(TAG, "Auto-start screen could not be opened", ex)
        }
    }

    override fun getState(): AutoStartState {
        return try {
            // The method is static, so the receiver is null. A non-Int result maps to UNKNOWN; for
            // example, 0 gives ENABLED, 1 gives DISABLED and 2 gives UNKNOWN.
            val autoStartMethod = findAutoStartMethod() ?: return AutoStartState.UNKNOWN
            (autoStartMethod(null, context, context.packageName) as? Int)?.let {
                when (it) {
                    0 -> AutoStartState.ENABLED
                    1 -> AutoStartState.DISABLED
                    else -> AutoStartState.UNKNOWN
                }
            } ?: AutoStartState.UNKNOWN
        } catch (ex: Throwable) {
            Log.e(TAG, "Unexpected failure on getting auto-start state", ex)
            CrashReporter.getInstance()?.getExceptionListener()?.invoke(ex)
            AutoStartState.UNKNOWN
        }
    }
}
