package com.zenroza.qustodioapp.ui.onboarding.activatepermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.ActivateAccessibilityActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic.ActivateAccessibilityGenericActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.androidstock.ActivateAccessibilityAndroidStockActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola.ActivateAccessibilityMotorolaActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.samsung.ActivateAccessibilitySamsungActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi.ActivateAccessibilityXiaomiActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.android10.InstallCertificateA10Activity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps.ActivateDisplayOverOtherAppsActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity;


import app.di2.AccessibilityOnboardingPage;
import eb.PermissionActivityModel;
import app.inject.AlertInfoFragment;
import app.onboarding.OnboardingAccessibilityFragment;
import app.onboarding.certificate.InstallCertificateFragment;
import app.onboarding.ui.OnboardingBulletsFragment;
import app.ui.vpnpermission.VpnPermissionFragment;
import onboarding.OverlayPermissionFragment;
import xiaomiguide.XiaomiAccessibilityFragment;

/** The permission screens SetupPermissions routes to start from the app's graph and show their step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionScreensTest {

    @Test
    public void accessibilityGuidesShowTheirManufacturersStep() {
        assertShows(ActivateAccessibilityGenericActivity.class, OnboardingAccessibilityFragment.class);
        assertShows(ActivateAccessibilityAndroidStockActivity.class, AccessibilityOnboardingPage.class);
        assertShows(ActivateAccessibilitySamsungActivity.class, OnboardingBulletsFragment.class);
        assertShows(ActivateAccessibilityXiaomiActivity.class, XiaomiAccessibilityFragment.class);
        assertShows(ActivateAccessibilityMotorolaActivity.class, PermissionActivityModel.class);
        assertShows(ActivateAccessibilityActivity.class, OnboardingAccessibilityFragment.class);
    }

    @Test
    public void displayOverOtherAppsShowsItsStep() {
        assertShows(ActivateDisplayOverOtherAppsActivity.class, OverlayPermissionFragment.class);
    }

    @Test
    public void certificateAndVpnConsentShowTheirSteps() {
        assertShows(InstallCertificateA10Activity.class, AlertInfoFragment.class);
        assertShows(InstallCertificateGenericActivity.class, InstallCertificateFragment.class);
        assertShows(ActivateVpnPermissionActivity.class, VpnPermissionFragment.class);
    }

    private static void assertShows(Class<? extends FragmentActivity> screen, Class<? extends Fragment> step) {
        FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        assertEquals(step, shown == null ? null : shown.getClass());
        assertTrue(shown.getView().isShown());
    }
}
