/*
 * Hosts the dashboard onboarding screen by setting its layout and adding the lazily provided
 * DashboardOnboardingFragment into its container, on first creation only.
 */
package com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.common.FragmentNavigator;

import dagger.android.support.DaggerAppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardOnboardingActivity extends DaggerAppCompatActivity {

  public dagger.Lazy<DashboardOnboardingFragment> fragmentProvider;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dashboard_onboarding_activity);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // A fragment restored after recreation already sits in this container, so no new one is added
    // then.
    if (fragmentManager.findFragmentById(R.id.dashboardOnboardingFragment) == null) {
      dagger.Lazy<DashboardOnboardingFragment> provider = fragmentProvider;
      if (provider == null) {
        // Fails with a named error if the provider was never injected.
        Intrinsics.throwUninitializedPropertyAccessException("fragmentDashboard");
        throw null;
      }
      FragmentNavigator.addFragment(this, provider.get(), R.id.dashboardOnboardingFragment);
    }
  }
}
