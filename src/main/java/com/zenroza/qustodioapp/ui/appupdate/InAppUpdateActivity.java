/*
 * Checks the Play Store for an app update and either starts the update flow or moves on to the
 * dashboard. onCreate builds the AppUpdateManager, subscribes UpdateInfoHandler to the view
 * model's update info and asks the view model to check; onResume repeats the check whenever a
 * manager exists. The handler starts the update flow when the info qualifies, and otherwise opens
 * DashboardActivity if the view model says to. viewModel must be assigned before onCreate runs, or
 * the activity throws.
 */
package com.zenroza.qustodioapp.ui.appupdate;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;
import com.zenroza.qustodioapp.ui.LiveDataObserver;

import dagger.android.support.DaggerAppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.zenroza.stubs.play.PlayStore;

public final class InAppUpdateActivity extends DaggerAppCompatActivity {
    /**
     * Accessor that lets the inner UpdateInfoHandler read the private appUpdateManager field.
     */
    public static final /* synthetic */ AppUpdateManager access$getAppUpdateManager$p(InAppUpdateActivity inAppUpdateActivity) {
        return inAppUpdateActivity.appUpdateManager;
    }

    private AppUpdateManager appUpdateManager;
    public UpdateViewModel viewModel;

    public final void openStatusScreen() {
        // Asks the dashboard to show the rating dialog if required, then finishes this activity.
        Intent intent = new Intent(getApplication(), DashboardActivity.class);
        intent.putExtra(DashboardActivity.EXTRA_SHOW_RATING_DIALOG_IF_REQUIRED, true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.zenroza.qustodioapp.R.layout.activity_main);
        this.appUpdateManager = PlayStore.updateManager(getApplicationContext());
        UpdateViewModel updateViewModel = this.viewModel;
        if (updateViewModel != null) {
            // The observer is registered before the first check is requested; without a manager no
            // check is made.
            updateViewModel.getUpdateInfo().observe(this, new LiveDataObserver<>(new UpdateInfoHandler()));
            AppUpdateManager b = this.appUpdateManager;
            if (b != null) {
                updateViewModel.checkForUpdate(b);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUpdateManager b = this.appUpdateManager;
        if (b != null) {
            UpdateViewModel updateViewModel = this.viewModel;
            if (updateViewModel != null) {
                updateViewModel.checkForUpdate(b);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    public final UpdateViewModel getViewModel() {
        UpdateViewModel updateViewModel = this.viewModel;
        if (updateViewModel != null) {
            return updateViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
    private final class UpdateInfoHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Object, Unit> {
        public void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
            Intrinsics.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
            // The flow starts when availability is 2 and update type 1 is allowed, or when
            // availability is 3 whatever types are allowed; update type 1 and request code 3 are
            // then passed to startUpdateFlowForResult.
            if ((appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) || appUpdateInfo.updateAvailability() == 3) {
                try {
                    AppUpdateManager appUpdateManager = InAppUpdateActivity.access$getAppUpdateManager$p(InAppUpdateActivity.this);
                    if (appUpdateManager != null) {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, InAppUpdateActivity.this, 3);
                    }
                } catch (IntentSender.SendIntentException unused) {
                }
            } else if (InAppUpdateActivity.this.getViewModel().shouldOpenStatus()) {
                InAppUpdateActivity.this.openStatusScreen();
            }
        }

        @Override
        public Unit invoke(Object argument) {
            this.handleUpdateInfo((AppUpdateInfo) argument);
            return Unit.INSTANCE;
        }

        UpdateInfoHandler() {
            super(1);
        }
    }
}
