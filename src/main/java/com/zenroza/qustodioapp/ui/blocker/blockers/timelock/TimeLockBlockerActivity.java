/*
 * Hosts the time-lock blocker screen and tracks whether an instance is in the foreground. While
 * started, it listens on the application context for the update-policy broadcast. When one arrives
 * and there is no session, or the session is not logged in, it runs the shared back-press
 * handling. The resumed flag is set in onResume, cleared in onPause and read through the static
 * isResumed helpers.
 */
package com.zenroza.qustodioapp.ui.blocker.blockers.timelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.session.Session;
import com.zenroza.qustodioapp.ui.BackPressHandler;
import com.zenroza.qustodioapp.ui.common.FragmentNavigator;
import com.zenroza.qustodioapp.databinding.TimeLockBlockerBinding;
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker;

import dagger.android.support.DaggerAppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TimeLockBlockerActivity extends DaggerAppCompatActivity {

  public static final Companion companion = new Companion(null);
  /**
   * Static, so it is shared by every instance of this activity, and it reads false until one has
   * resumed.
   */
  private static boolean resumed;
  public dagger.Lazy<TimeLockBlockerFragment> fragmentProvider;
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // A null intent is compared as a null action instead of being dereferenced.
      if (Intrinsics.areEqual(UpdatePolicyWorker.Companion.getAction(), intent != null ? intent.getAction() : null)) {
        ZenrozaApp zenrozaApp = ZenrozaApp.getInstance();
        Intrinsics.checkNotNullExpressionValue(zenrozaApp, "ZenrozaApp.getInstance()");
        Session session = zenrozaApp.getSession();
        // A missing or logged-out session leaves the blocker through the same path as a back
        // press.
        if (session == null || !session.isLoggedIn()) {
          BackPressHandler.handleBackPress(TimeLockBlockerActivity.this);
        }
      }
    }
  };

  public static final boolean isResumed() {
    return companion.isResumed();
  }

  @Override public void onBackPressed() {
    BackPressHandler.handleBackPress(this);
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final TimeLockBlockerBinding dataBinding = (TimeLockBlockerBinding) DataBindingUtil.setContentView(this, R.layout.time_lock_blocker_activity);
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager.findFragmentById(dataBinding.fragment.getId()) == null) {
      dagger.Lazy<TimeLockBlockerFragment> provider = fragmentProvider;
      if (provider == null) {
        Intrinsics.throwUninitializedPropertyAccessException("fragment");
        throw null;
      }
      TimeLockBlockerFragment blockerFragment = provider.get();
      Intrinsics.checkNotNullExpressionValue(blockerFragment, "fragment.get()");
      Fragment fragment = blockerFragment;
      FragmentNavigator.addFragment(this, fragment, dataBinding.fragment.getId());
    }
  }

  @Override protected void onPause() {
    // Cleared before super.onPause, so isResumed reports false as soon as pausing begins.
    resumed = false;
    super.onPause();
  }

  @Override protected void onResume() {
    resumed = true;
    super.onResume();
  }

  @Override protected void onStart() {
    // Registered in onStart and unregistered in onStop, so broadcasts are handled only while the
    // activity is started.
    getApplication().registerReceiver(receiver, new IntentFilter(UpdatePolicyWorker.Companion.getAction()));
    super.onStart();
  }

  @Override protected void onStop() {
    // Any exception from unregistering, for example when the receiver is not registered, is
    // swallowed so that super.onStop still runs.
    try {
      getApplication().unregisterReceiver(receiver);
    } catch (Exception ignore) {
    }
    super.onStop();
  }

  public static final class Companion {
    private Companion() {
    }

    public final boolean isResumed() {
      return TimeLockBlockerActivity.resumed;
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaults) {
      this();
    }
  }
}
