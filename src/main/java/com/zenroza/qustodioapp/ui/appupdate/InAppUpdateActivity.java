package com.zenroza.qustodioapp.ui.appupdate;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.zenroza.qustodioapp.activities.StatusActivity;
import com.zenroza.qustodioapp.ui.LiveDataObserver;

import dagger.android.support.DaggerAppCompatActivity;

import g.b0.d.l;
import g.b0.d.n;
import g.u;

public final class InAppUpdateActivity extends DaggerAppCompatActivity {
    public static final /* synthetic */ c.b.a.e.a.a.b_2 access$getAppUpdateManager$p(InAppUpdateActivity inAppUpdateActivity) {
        return inAppUpdateActivity.appUpdateManager;
    }

    private c.b.a.e.a.a.b_2 appUpdateManager;
    /**
     * This must be set before onCreate. A null value makes onCreate, onResume and getViewModel end
     * in throw null, which is a NullPointerException.
     */
    public UpdateViewModel viewModel;

    public final void openStatusScreen() {
        Intent intent = new Intent(getApplication(), StatusActivity.class);
        intent.putExtra(StatusActivity.EXTRA_SHOW_RATING_DIALOG_IF_REQUIRED, true);
        startActivity(intent);
        // Finishing here means Back does not return to this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.zenroza.qustodioapp.R.layout.activity_main);
        this.appUpdateManager = c.b.a.e.a.a.c_2.a(getApplicationContext());
        UpdateViewModel updateViewModel = this.viewModel;
        if (updateViewModel != null) {
            // Update results come only through this observer.
            updateViewModel.getUpdateInfo().h(this, new LiveDataObserver<>(new UpdateInfoHandler()));
            c.b.a.e.a.a.b_2 b = this.appUpdateManager;
            if (b != null) {
                // With no manager no check is started, and only the observer stays registered.
                updateViewModel.checkForUpdate(b);
                return;
            }
            return;
        }
        l.q("viewModel");
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        c.b.a.e.a.a.b_2 b = this.appUpdateManager;
        if (b != null) {
            UpdateViewModel updateViewModel = this.viewModel;
            if (updateViewModel != null) {
                updateViewModel.checkForUpdate(b);
            } else {
                l.q("viewModel");
                throw null;
            }
        }
    }

    public final UpdateViewModel getViewModel() {
        UpdateViewModel updateViewModel = this.viewModel;
        if (updateViewModel != null) {
            return updateViewModel;
        }
        l.q("viewModel");
        throw null;
    }
    private final class UpdateInfoHandler extends n implements g.b0.c.l {
        public void handleUpdateInfo(c.b.a.e.a.a.a appUpdateInfo) {
            l.f(appUpdateInfo, "appUpdateInfo");
            if ((appUpdateInfo.k() == 2 && appUpdateInfo.h(1)) || appUpdateInfo.k() == 3) {
                try {
                    c.b.a.e.a.a.b_2 appUpdateManager = InAppUpdateActivity.access$getAppUpdateManager$p(InAppUpdateActivity.this);
                    if (appUpdateManager != null) {
                        appUpdateManager.b(appUpdateInfo, 1, InAppUpdateActivity.this, 3);
                    }
                } catch (IntentSender.SendIntentException unused) {
                }
            } else if (InAppUpdateActivity.this.getViewModel().shouldOpenStatus()) {
                InAppUpdateActivity.this.openStatusScreen();
            }
        }

        @Override
        public Object invoke(Object argument) {
            // The argument is cast here, so any other type throws ClassCastException.
            this.handleUpdateInfo((c.b.a.e.a.a.a) argument);
            return u.a;
        }

        UpdateInfoHandler() {
            super(1);
        }
    }
}
