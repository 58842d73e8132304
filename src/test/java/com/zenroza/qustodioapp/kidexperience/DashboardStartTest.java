package com.zenroza.qustodioapp.kidexperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import app.albefen.AlbeFenFragment;
import app.permissions.PermissionLister;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.accessibility.AccessibilityService;
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver;
import com.zenroza.qustodioapp.start.AppStart;
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;
import com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding.DashboardOnboardingActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardStartTest {

    @Test
    public void theDashboardShowsTheKidsHomeScreen() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(activity.binding.frame.getId());
        assertTrue(shown instanceof AlbeFenFragment);
        assertTrue(shown.getView().isShown());
    }

    @Test
    public void setUpWithEveryPermissionGrantedTheAppStartsOnTheDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        ((ZenrozaApp) app).getSettings().setAccountConfigured(true);
        grantEveryPermission(app);

        assertEquals(DashboardActivity.class, AppStart.launch().activity.getClass());
    }

    @Test
    public void theDashboardOnboardingGoesOnToTheDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        ((ZenrozaApp) app).getSettings().setAccountConfigured(true);
        grantEveryPermission(app);
        DashboardOnboardingActivity activity = Robolectric.buildActivity(DashboardOnboardingActivity.class).setup().get();

        activity.findViewById(R.id.dashboard_onboarding_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void grantEveryPermission(Application app) {
        String pkg = app.getPackageName();
        ContentResolver settings = app.getContentResolver();
        Settings.Secure.putInt(settings, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, pkg + "/" + AccessibilityService.class.getCanonicalName());
        Settings.Secure.putString(settings, "enabled_notification_listeners", pkg + "/core.NotificationHandler");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(PermissionLister.Companion.getRequestedPermissions(app).toArray(new String[0]));
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, ZenrozaDeviceAdminReceiver.class));
    }
}
