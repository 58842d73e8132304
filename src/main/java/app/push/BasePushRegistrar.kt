/*
 * Keeps one push token per provider subclass, stored under preferenceKey in a private shared
 * preferences file. A stored token counts as missing when the app version recorded in AppSettings
 * differs from the installed version code, so a new token is fetched after an app update.
 * registerToken persists the token together with the current version, then forwards it with
 * providerName through a RegistrarHolder.
 */
package app.push

import android.content.Context
import android.util.Log
import app.di.Injector
import app.setup.InstalledPackageQuery
import com.zenroza.qustodioapp.utils.AppSettings
import javax.inject.Inject

abstract class BasePushRegistrar {

    @Inject
    lateinit var applicationInfo: InstalledPackageQuery
    @Inject
    lateinit var preferences: AppSettings

    private val registrationHolder = RegistrarHolder()

    init {
        // Injection runs during construction, so applicationInfo and preferences are set before
        // any version getter reads them.
        Injector.component.injectUsageTracker(this)
    }

    private val versionCode: Int
        get() = applicationInfo.getVersionCode()

    private val storedVersionCode: Int
        get() = preferences.appVersion

    abstract val preferenceKey: String
    abstract val providerName: String

    fun getStoredToken(context: Context): String {

        val preferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
        val registrationId = preferences.getString(preferenceKey, "")

        // For example, if the stored version is 41 and the installed one is 42, this returns empty
        // even when a token is present.
        if (storedVersionCode != versionCode) {
            return ""
        }
        return registrationId ?: ""
    }

    fun registerToken(context: Context, token: String) {
        Log.i(BasePushRegistrar::class.java.toString(), "Push token received")
        storeToken(context, token)
        registrationHolder.sendToken(token, providerName)
    }

    fun storeToken(context: Context, regId: String) {

        val appVersion = versionCode

        // Recording the current version together with the token lets the next getStoredToken call
        // pass the version check.
        preferences.appVersion = appVersion

        val prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
        prefs.edit().apply {
            putString(preferenceKey, regId)
            apply()
        }
    }

    companion object {
        const val SHARED_PREFS = "GDM_PREFERENCES"
    }
}
