package com.zenroza.qustodioapp.ui.onboarding.activatepermissions

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.permissions.PermissionLister
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver
import com.zenroza.qustodioapp.start.AppStart
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic.ActivateAccessibilityGenericActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.autostart.ActivateXiaomiAutoStartActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsActivity
import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity
import java.security.KeyStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowVpnService
import vpn.VpnModuleFactory

/**
 * A permission taken away while protection runs brings back the "required permission removed"
 * screen, which leads to that permission; the auto-start guide opens the vendor's own setting.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PermissionRemovedTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp

    @Test
    fun aPermissionTakenAwayDuringProtectionIsAskedForAgainAndOnceGrantedTheDashboardShows() {
        val device = StandInDevice(app)
        val caStore = KeyStore.getInstance("AndroidCAStore").apply { load(null) }
        try {
            ShadowVpnService.setPrepareResult(null)
            val certificate = runBlocking { VpnModuleFactory(app).createVpnModule()!!.getCertificate() }
            caStore.setCertificateEntry("user:vpn", certificate)
            setAccessibility(true)
            ShadowSettings.setCanDrawOverlays(true)
            shadowOf(app).grantPermissions(*PermissionLister.getRequestedPermissions(app).toTypedArray())
            shadowOf(app.getSystemService(DevicePolicyManager::class.java))
                .setActiveAdmin(ComponentName(app, ZenrozaDeviceAdminReceiver::class.java))

            // Set up from the launcher: the one step left, notification access, ends onboarding.
            val last = AppStart.launch().activity
            assertEquals(ActivateNotificationAccessActivity::class.java, last.javaClass)
            pressButton(last)
            setNotificationAccess(true)
            awaitStarted(DeviceProtectedActivity::class.java)
            device.startProtection()
            assertEquals(DashboardActivity::class.java, AppStart.launch().activity.javaClass)

            setNotificationAccess(false)
            askedForAgain(ActivateNotificationAccessActivity::class.java) { setNotificationAccess(true) }
            // The kid moves on to another app; the screen may come back when the next one is taken away.
            device.foreground("com.example.games")
            setAccessibility(false)
            askedForAgain(ActivateAccessibilityGenericActivity::class.java) { setAccessibility(true) }
        } finally {
            device.stop()
        }
    }

    @Test
    fun onAXiaomiDeviceTheAutoStartGuideOpensTheVendorsAutoStartSettings() {
        ShadowBuild.setManufacturer("Xiaomi")
        val screen = Robolectric.buildActivity(ActivateXiaomiAutoStartActivity::class.java).setup().get()

        pressButton(screen)

        val opened = awaitStarted { it.component?.packageName == "com.miui.securitycenter" }
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", opened.component!!.className)
    }

    /**
     * The service's periodic work opens the "required permission removed" screen; its button leads
     * to the permission's step, which returns to the dashboard once the permission is granted.
     */
    private fun askedForAgain(step: Class<out Activity>, grant: () -> Unit) {
        val removed = Robolectric.buildActivity(SetupPermissionsActivity::class.java,
            awaitStarted(SetupPermissionsActivity::class.java)).setup()
        pressButton(removed.get())
        val shown = Robolectric.buildActivity(step, awaitStarted(step)).setup().get()
        removed.pause().stop()
        pressButton(shown)
        grant()
        awaitStarted(DashboardActivity::class.java)
    }

    private fun setAccessibility(enabled: Boolean) {
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, if (enabled) 1 else 0)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            if (enabled) "${app.packageName}/${AccessibilityService::class.java.canonicalName}" else "")
    }

    private fun setNotificationAccess(enabled: Boolean) {
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            if (enabled) "${app.packageName}/core.NotificationHandler" else "")
    }

    private fun awaitStarted(screen: Class<out Activity>): Intent = awaitStarted { it.component?.className == screen.name }

    /** The next screen started that matches, while the clock runs on: the service works each second. */
    private fun awaitStarted(matches: (Intent) -> Boolean): Intent {
        val others = mutableListOf<Intent>()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            generateSequence { shadowOf(app).nextStartedActivity }.onEach { others += it }.firstOrNull(matches)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing matching started; started were $others")
    }

    private fun pressButton(screen: Activity) {
        val step = (screen as FragmentActivity).supportFragmentManager.fragments.last { it.isVisible }
        firstButton(step.requireView())!!.performClick()
    }

    private fun firstButton(view: View): Button? = when {
        view is Button && view.isShown && view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstButton(view.getChildAt(it)) }
        else -> null
    }
}
