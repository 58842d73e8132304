package com.zenroza.qustodioapp.ui.onboarding.activatepermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.security.KeyStore;
import java.time.Duration;
import java.util.Arrays;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.StorageVolumeBuilder;

import app.permissions.PermissionLister;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.accessibility.AccessibilityService;
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver;
import com.zenroza.qustodioapp.start.AppStart;
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic.ActivateAccessibilityGenericActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.androidstock.ActivateAccessibilityAndroidStockActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage.ActivateAppUsageAccessActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.deviceadmin.ActivateDeviceAdminActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps.ActivateDisplayOverOtherAppsActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity;
import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity;
import vpn.VpnModuleFactory;
import vpn.VpnSetup;

/**
 * Set up with every permission missing, the app leads through SetupPermissions' screens in order:
 * each sends the user to Android's own screen, and moves on once the permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupPermissionsFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @Test
    public void onStockAndroidItsOwnAccessibilityGuideLeadsToTheSettingsAndOn() throws Exception {
        ShadowBuild.setManufacturer("Google");
        ((ZenrozaApp) app).getSettings().setAccountConfigured(true);
        Activity screen = AppStart.launch().activity;

        assertEquals(ActivateAccessibilityAndroidStockActivity.class, screen.getClass());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, clickStep(screen).getAction());
        grantAccessibility();
        assertEquals(ActivateNotificationAccessActivity.class, next(screen).getClass());
    }

    @Test
    public void theRequiredPermissionScreenLeadsToTheFirstMissingPermission() {
        Activity screen = Robolectric.buildActivity(SetupPermissionsActivity.class).setup().get();

        assertEquals(ActivateAccessibilityGenericActivity.class.getName(), clickStep(screen).getComponent().getClassName());
    }

    @Test
    public void setUpWithEveryPermissionMissingEachScreenMovesOnWhenGrantedUpToTheDashboard() throws Exception {
        ((ZenrozaApp) app).getSettings().setAccountConfigured(true);
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        Intent battery = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + pkg));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(battery, systemScreen());
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", app.getFilesDir(), "Storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());

        Activity screen = AppStart.launch().activity;

        assertEquals(ActivateAccessibilityGenericActivity.class, screen.getClass());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, clickStep(screen).getAction());
        grantAccessibility();
        screen = next(screen);

        assertEquals(ActivateAppUsageAccessActivity.class, screen.getClass());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, clickStep(screen).getAction());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        screen = next(screen);

        assertEquals(ActivateNotificationAccessActivity.class, screen.getClass());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, clickStep(screen).getAction());
        grantNotificationAccess();
        screen = next(screen);

        assertEquals(ActivateDisplayOverOtherAppsActivity.class, screen.getClass());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, clickStep(screen).getAction());
        ShadowSettings.setCanDrawOverlays(true);
        screen = next(screen);

        assertEquals(ActivateRuntimePermissionsFromAppActivity.class, screen.getClass());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, clickStep(screen).getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent exemption = clickStep(screen);
        assertEquals(battery.getAction(), exemption.getAction());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
        shadowOf(screen).receiveResult(exemption, Activity.RESULT_OK, null);
        screen = next(screen);

        assertEquals(ActivateDeviceAdminActivity.class, screen.getClass());
        Intent admin = clickStep(screen);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        ComponentName receiver = new ComponentName(app, ZenrozaDeviceAdminReceiver.class);
        assertEquals(receiver, admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(receiver);
        shadowOf(screen).receiveResult(admin, Activity.RESULT_OK, null);
        screen = next(screen);

        assertEquals(ActivateVpnPermissionActivity.class, screen.getClass());
        Intent consent = clickStep(screen);
        assertEquals("android.net.vpn.PREPARE", consent.getAction());
        ShadowVpnService.setPrepareResult(null);
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, null);
        screen = next(screen);

        assertEquals(InstallCertificateGenericActivity.class, screen.getClass());
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, clickStep(screen).getAction());
        KeyStore store = KeyStore.getInstance("AndroidCAStore");
        store.load(null);
        store.setCertificateEntry("user:zenroza", BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, continuation) -> new VpnModuleFactory(app).getHttpEventDetectionSetup().getCertificate(continuation)));
        screen = next(screen);

        // Onboarding ends on the "device protected" screen; the app starts on the dashboard from then on.
        assertEquals(DeviceProtectedActivity.class, screen.getClass());
        assertEquals(DashboardActivity.class, AppStart.launch().activity.getClass());
    }

    @Test
    public void sayingNoToTheAccessibilityGuideLeadsToTheRequiredPermissionScreen() {
        FragmentActivity screen = Robolectric.buildActivity(ActivateAccessibilityGenericActivity.class).setup().get();
        ImageTextButtonLayout guide = (ImageTextButtonLayout) visibleStep(screen).getView();
        guide.getBinding().title.performClick();
        AlertDialog noMonitor = (AlertDialog) ShadowDialog.getLatestDialog();
        noMonitor.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertEquals(SetupPermissionsActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void settingUpTheVpnLaterSkipsTheCertificateAndEndsTheSetUp() throws Exception {
        grantAccessibility();
        grantNotificationAccess();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(PermissionLister.Companion.getRequestedPermissions(app).toArray(new String[0]));
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, ZenrozaDeviceAdminReceiver.class));
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        FragmentActivity screen = Robolectric.buildActivity(ActivateVpnPermissionActivity.class).setup().get();

        ((ImageTextButtonLayout) visibleStep(screen).getView()).getBinding().title.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(DeviceProtectedActivity.class, next(screen).getClass());
        assertFalse(new VpnSetup(app).isVpnEnabled());
    }

    @Test
    public void runtimePermissionsRefusedForGoodAreGrantedFromTheAppsSettings() throws Exception {
        grantAccessibility();
        grantNotificationAccess();
        ShadowSettings.setCanDrawOverlays(true);
        Activity screen = Robolectric.buildActivity(ActivateRuntimePermissionsFromAppActivity.class).setup().get();
        clickStep(screen);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        screen = next(screen);

        assertEquals(ActivateRuntimePermissionsFromSettingsActivity.class, screen.getClass());
        Intent details = clickStep(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + pkg, details.getDataString());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen = next(screen);

        assertEquals(ActivateDeviceAdminActivity.class, screen.getClass());
    }

    private void grantAccessibility() {
        ContentResolver settings = app.getContentResolver();
        Settings.Secure.putInt(settings, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, pkg + "/" + AccessibilityService.class.getCanonicalName());
    }

    private void grantNotificationAccess() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", pkg + "/core.NotificationHandler");
    }

    private void setUsageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, mode);
    }

    private static ResolveInfo systemScreen() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.SystemScreen";
        return info;
    }

    /** Presses the step's button and returns what it sent to the system. */
    private Intent clickStep(Activity screen) {
        firstButton(visibleStep((FragmentActivity) screen).getView()).performClick();
        return awaitStarted();
    }

    private static Fragment visibleStep(FragmentActivity screen) {
        Fragment step = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                step = fragment;
            }
        }
        return step;
    }

    /** The screen that the step started next, as Android starts it. */
    @SuppressWarnings("unchecked")
    private Activity next(Activity screen) throws ClassNotFoundException {
        Intent next = awaitStarted();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private Intent awaitStarted() {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        assertNotNull("nothing started", started);
        return started;
    }

    private static Button firstButton(View view) {
        if (view instanceof Button && view.isShown() && view.hasOnClickListeners()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = firstButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
