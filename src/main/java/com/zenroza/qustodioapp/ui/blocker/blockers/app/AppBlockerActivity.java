/*
 * Hosts the app blocker screen: on first creation it inflates the bound layout and adds a lazily
 * provided AppBlockerFragment, handing it the launch intent's extras as arguments.
 */
package com.zenroza.qustodioapp.ui.blocker.blockers.app;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.BackPressHandler;
import com.zenroza.qustodioapp.ui.common.FragmentNavigator;
import com.zenroza.qustodioapp.databinding.AppBlockerBinding;

import dagger.android.support.DaggerAppCompatActivity;

public final class AppBlockerActivity extends DaggerAppCompatActivity {

  public dagger.Lazy<AppBlockerFragment> fragmentProvider;

  @Override public void onBackPressed() {
    // The shared back-press handling runs before the default back behaviour.
    BackPressHandler.handleBackPress(this);
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final AppBlockerBinding dataBinding = (AppBlockerBinding) DataBindingUtil.setContentView(this, R.layout.app_blocker_activity);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // After recreation the fragment manager restores the existing fragment into this container, so
    // a new one is added only when none is found there.
    if (fragmentManager.findFragmentById(dataBinding.fragment.getId()) == null) {
      Fragment appBlockerFragment = fragmentProvider.get();
      appBlockerFragment.setArguments(getIntent() != null ? getIntent().getExtras() : null);
      FragmentNavigator.addFragment(this, appBlockerFragment, dataBinding.fragment.getId());
    }
  }
}
