package com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.common.FragmentNavigator;

import dagger.android.support.DaggerAppCompatActivity;

import g.b0.d.l;

public final class DashboardOnboardingActivity extends DaggerAppCompatActivity {

  public d.a<DashboardOnboardingFragment> fragmentProvider;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dashboard_onboarding_activity);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Adds the fragment only when the container is empty, so a fragment restored after recreation
    // is kept rather than doubled.
    if (fragmentManager.findFragmentById(R.id.dashboardOnboardingFragment) == null) {
      d.a<DashboardOnboardingFragment> provider = fragmentProvider;
      // A provider that was never injected ends in a throw, not an empty screen.
      if (provider == null) {
        l.q("fragmentDashboard");
        throw null;
      }
      FragmentNavigator.addFragment(this, provider.get(), R.id.dashboardOnboardingFragment);
    }
  }
}
