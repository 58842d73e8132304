/*
 * Shows the accessibility permission step by setting its layout and adding the fragment supplied
 * by the inherited getFragment() provider into its container.
 */
package com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.common.FragmentNavigator;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity;

import app.onboarding.OnboardingAccessibilityFragment;

public final class ActivateAccessibilityActivity extends ActivatePermissionActivity<OnboardingAccessibilityFragment> {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activate_accessibility_activity);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Adding only when the container is empty keeps a fragment restored after recreation from
    // being duplicated.
    if (fragmentManager.findFragmentById(R.id.activateAccessibilityFragment) == null) {
      FragmentNavigator.addFragment(this, (Fragment) getFragment().get(), R.id.activateAccessibilityFragment);
    }
  }
}
