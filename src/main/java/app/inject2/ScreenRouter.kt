package app.inject2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.webkit.WebViewCompat
import app.permissions.SetupPermissions
import app.services.AppServices
import app.services.SyncDeviceSettings
import app.state.AppStateManager
import com.zenroza.qustodioapp.model.ZenrozaStatus
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity
import com.zenroza.qustodioapp.ui.passwordrequest.login.LoginPasswordRequestActivity
import rules.UserRulesRepository

/**
 * Navigation inside the app once it is set up: which screen it starts on, and the screens the
 * block screens lead to.
 */
class ScreenRouter(
    private val context: Context,
    private val userRulesRepository: UserRulesRepository,
    zenrozaStatus: ZenrozaStatus,
    syncDeviceSettings: SyncDeviceSettings,
    private val setupPermissions: SetupPermissions,
    appServices: AppServices,
    private val appStateManager: AppStateManager
) {

    /**
     * Until the permission steps of onboarding are done, or while protection is on and lacks a
     * permission, the screen that asks for the first missing one; otherwise the kid's dashboard.
     */
    fun resolveStartScreen(): Class<out Activity> {
        val permissionsPending = !appStateManager.isFullOnboardingCompleted() || setupPermissions.isEnforcementRequired()
        val missing = if (permissionsPending) setupPermissions.getMissingPermissionActivity() else null
        return missing?.asSubclass(Activity::class.java) ?: DashboardActivity::class.java
    }

    fun openHomeScreen() = start(resolveStartScreen())

    /**
     * The parents' settings, behind the parent's password.
     */
    fun openDashboard() = start(LoginPasswordRequestActivity::class.java)

    /**
     * Screens that open web pages inside the app need the system WebView installed and enabled.
     */
    val isWebViewEnabled: Boolean
        get() = WebViewCompat.getCurrentWebViewPackage(context)?.applicationInfo?.enabled == true

    /**
     * The rules turn the panic button (and with it the emergency contacts) on for this kid.
     */
    fun canShowPanicButton(): Boolean =
        userRulesRepository.data.firstUser?.status?.panicButton?.status == true

    /**
     * Panic mode texts the trusted contacts with the device's location, so it also needs both
     * permissions.
     */
    fun hasPermissionGranted(): Boolean =
        canShowPanicButton() &&
            SetupPermissions.hasPermission(context, Manifest.permission.SEND_SMS) &&
            SetupPermissions.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun start(activity: Class<out Activity>) {
        context.startActivity(
            Intent(context, activity)
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
