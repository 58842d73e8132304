package device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager

/**
 * The packages a locked or timed-out device keeps usable: the ones that run the device's own
 * screens, and the ones for calls in an emergency.
 */
class LocationProvider private constructor(private val context: Context) {

    /**
     * The system UI, the home screens and the keyboards.
     */
    fun getSystemApps(): Set<String> {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val homePackages = context.packageManager
            .queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)
            .map { it.activityInfo.packageName }
        val keyboards = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.enabledInputMethodList
            ?.map { it.packageName }
            .orEmpty()
        return CORE_PACKAGES + homePackages + keyboards
    }

    fun getCriticalApps(): Set<String> = CRITICAL_PACKAGES

    companion object {
        private val CORE_PACKAGES = setOf("android", "com.android.systemui")

        private val CRITICAL_PACKAGES = setOf(
            "com.android.phone",
            "com.android.server.telecom",
            "com.android.emergency",
            "com.google.android.apps.safetyhub",
            "com.android.contacts",
            "com.google.android.contacts",
            "com.android.dialer",
            "com.google.android.dialer"
        )

        @Volatile
        private var instance: LocationProvider? = null

        @JvmStatic
        fun getInstance(context: Context): LocationProvider =
            instance ?: synchronized(this) {
                instance ?: LocationProvider(context.applicationContext).also { instance = it }
            }
    }
}
