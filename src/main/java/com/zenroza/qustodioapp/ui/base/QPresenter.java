/*
 * Base class for presenters that react to policy updates. Each instance registers itself on the
 * shared event bus as soon as it is constructed, and subclasses supply onPoliciesUpdated. The
 * nested PoliciesUpdateReceiver holds a presenter and an activity, and calls that method with the
 * activity whenever it receives a broadcast carrying the update-policy worker's action.
 */
package com.zenroza.qustodioapp.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.utils.AppHelper;
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker;
import com.zenroza.qustodioapp.events.EventBus;

import kotlin.jvm.internal.Intrinsics;

public abstract class QPresenter {

  public AppHelper helper;
  public ZenrozaApp application;

  public QPresenter() {

    // Registration runs in the base constructor, so it happens before any subclass field is
    // initialized.
    EventBus.Companion.getInstance().register(this);
  }

  public abstract void onPoliciesUpdated(Activity activity);

  public final ZenrozaApp getApplication() {

    ZenrozaApp zenrozaApp = this.application;

    if (zenrozaApp == null) {
      // This call always throws, so the following throw null is never reached.
      Intrinsics.throwUninitializedPropertyAccessException("application");
      throw null;
    }

    return zenrozaApp;
  }

  public static final class PoliciesUpdateReceiver extends BroadcastReceiver {

    private final QPresenter presenter;
    private final Activity activity;

    public PoliciesUpdateReceiver(QPresenter presenter, Activity activity) {

      Intrinsics.checkNotNullParameter(presenter, "presenter");
      Intrinsics.checkNotNullParameter(activity, "activity");

      this.presenter = presenter;
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");

      if (!Intrinsics.areEqual(UpdatePolicyWorker.Companion.getAction(), intent.getAction())) return;

      this.presenter.onPoliciesUpdated(this.activity);
    }
  }
}
