/*
 * Status screen for a configured device. It shows the protection state from ZenrozaStatus, a
 * countdown until protection re-enables, and buttons for online configuration and device settings.
 * Status changes come through a listener added in onCreate and removed in onDestroy. Licence
 * results arrive as local broadcasts, registered in onResume and dropped in onPause. These results
 * switch the bottom bar between showing only Close and showing Close with Premium. While the
 * screen is resumed, a Handler re-runs updateDisabledMessage every minute, and onResume finishes
 * the screen if the account is not configured.
 */
package com.zenroza.qustodioapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenroza.qustodioapp.AppFlags;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.core.LoadingDialog;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.parentapp.BucketAssigner;
import com.zenroza.qustodioapp.views.BottomBar;
import com.zenroza.qustodioapp.views.ProgressOverlay;
import com.zenroza.qustodioapp.views.font.CustomTextView;
import com.zenroza.qustodioapp.workers.RequestUserAccountLicenseWorker;
import com.zenroza.qustodioapp.workers.base.WorkerScheduler;

import app.services.WebLoginLauncher;
import time.TimeSync;

public class ConfigurationActivity extends BaseActivityWithFinishReceiver implements View.OnClickListener {

    private TextView                                  messageView;

    private ImageButton topButton;
    private ImageButton bottomButton;

    private BottomBar                                 bottomBar;
    private ProgressOverlay setupHelper;
    /**
     * Created in onCreate; it is registered with LocalBroadcastManager only between onResume and
     * onPause.
     */
    private com.zenroza.qustodioapp.activities.ConfigurationActivity.StatusChangeReceiver        statusReceiver;

    /**
     * Set just before leaving for settings or by back, so onPause skips onScreenLeft for those
     * exits; onPause resets both each time.
     */
    private boolean                                   launchingSettings;
    private boolean                                   leavingByBack;

    /**
     * The wizard variant that opened this screen; it defaults to MANAGEMENT_A and chooses the
     * loading dialog text.
     */
    private BucketAssigner.AccountType experience;

    /**
     * Not assigned in this class; onCreate reads statusProvider, so it must be set before then.
     */
    public ZenrozaStatus statusProvider;
    public WebLoginLauncher webLoginLauncher;

    private Handler                                   handler       = new Handler();
    /**
     * Each run ends by reposting itself through updateDisabledMessage, giving a loop that starts
     * in onResume and stops when onPause clears the handler.
     */
    private Runnable                                  refreshRunnable = new Runnable() {
            @Override
            public void run() {
                    updateDisabledMessage();
            }
    };
    /**
     * The update goes through runOnUiThread, so messageView is only touched on the UI thread,
     * whichever thread reports the change.
     */
    private ZenrozaStatus.IZenrozaStatus                   statusListener = new ZenrozaStatus.IZenrozaStatus() {
            @Override
            public void onStatusChanged(final ZenrozaStatus.eZenrozaStatus status) {
                    runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    updateStatusMessage(status);
                            }
                    });
            }
    };

    private void readExperience() {
        // The default stays when the intent has no extras; with extras, the "experience" string
        // must exactly match an AccountType constant name.
        experience = BucketAssigner.AccountType.MANAGEMENT_A;

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String wizardType = intent.getExtras().getString("experience");
            experience = BucketAssigner.AccountType.valueOf(wizardType);
        }
    }
    private void showPremiumBottomBar()
    {
        bottomBar.hideButton(BottomBar.ButtonId.PREMIUM);
        bottomBar.showButtonWithLayout(BottomBar.ButtonId.CLOSE, BottomBar.LayoutMode.RIGHT_WRAP);
    }
    private void openSettingsScreen(Intent intent) {
        // Tells onPause that this exit goes to settings; the right-to-left animation is applied
        // after startActivity.
        launchingSettings = true;
        startActivity(intent);
        overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
    }

    /**
     * Online, the loading dialog is shown and dismissed on the next onResume. Offline, the device
     * is only marked configured locally and the click is tracked.
     */
    private void configureOnline() {
        if (service.isNetworkConnected()) {
            showConfigureLoadingDialog();
            webLoginLauncher.restart();
        } else {
            getAppHelper().setAccountConfigured(true);
            ZenrozaApp.getInstance().getAnalytics().track("Android-app-configure-online", "Click");
        }
    }
    private void showClosePremiumBottomBar()
    {
        bottomBar.showButton(BottomBar.ButtonId.PREMIUM);
        bottomBar.showButtonWithLayout(BottomBar.ButtonId.CLOSE, BottomBar.LayoutMode.RIGHT_WRAP);
    }
    private void showConfigureLoadingDialog() {
        BucketAssigner.AccountType wizardType = experience;
        // Only MANAGEMENT_B gets the mobile website text; every other type, including the default
        // MANAGEMENT_A, gets the family portal text, and both are formatted with the app name.
        int textId = wizardType == BucketAssigner.AccountType.MANAGEMENT_B
                ? R.string.loading_screen_mobile_website
                : R.string.loading_screen_family_portal;
        String message = getString(textId, getString(R.string.app_name));

        LoadingDialog.show(this, message);
    }
    private void updateStatusMessage(ZenrozaStatus.eZenrozaStatus status) {
        // ENABLED, no-internet and no-rules each get fixed text; any other status clears the text
        // and lets updateDisabledMessage add a countdown if a re-enable time is stored.
        if (status == ZenrozaStatus.eZenrozaStatus.ENABLED) {
            messageView.setText(getString(R.string.active_message, getString(R.string.app_name)));
        } else if (status == ZenrozaStatus.eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION) {
            messageView.setText(getString(R.string.offline_message));
        } else if (status == ZenrozaStatus.eZenrozaStatus.DISABLED_NO_RULES) {
            messageView.setText(getString(R.string.no_policy_message));
        } else {
            messageView.setText("");
            updateDisabledMessage();
        }

    }

    private void updateDisabledMessage() {
            ZenrozaApp application = ZenrozaApp.getInstance();
            // Leaves the text unchanged when the provider reports inactive, or when no re-enable
            // time above 0 is stored.
            if (application != null && !statusProvider.isInactive()) {
                    long validateDate = application.getSettings().getReenableSchedule();
                    if (validateDate > 0) {
                            long now = TimeSync.currentTimeMillis();
                            // Remaining time becomes floored hours plus minutes rounded up. For
                            // example, 5,400,000 ms gives 1 hour and 30 minutes, shown as "1h
                            // 30m". 2,430,000 ms gives 0 hours and ceil(40.5) = 41 minutes, shown
                            // as "41m".
                            double duration = validateDate - now;
                            int hours = (int) Math.floor(duration / DateUtils.HOUR_IN_MILLIS);
                            double t = duration % DateUtils.HOUR_IN_MILLIS;
                            String mins = (int) Math.ceil(t / DateUtils.MINUTE_IN_MILLIS) + "m";
                            String time = hours > 0 ? hours + "h " + mins : mins;
                            String message = getString(R.string.disabled_message, getString(R.string.app_name), time);
                            messageView.setText(message);
                    }
            }
            // Refresh the remaining time every minute
            handler.postDelayed(refreshRunnable, 60000L);
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
        // Set after super; onPause runs later as the screen closes and sees the flag, so it skips
        // onScreenLeft.
        leavingByBack = true;
        overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
    }
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                    // The bottom button opens device settings; the top button tracks the click and
                    // then starts online configuration.
                    case R.id.btnBottomItem: {
                            openSettingsScreen(new Intent(ConfigurationActivity.this, DeviceSettingsActivity.class));
                            break;
                    }
                    case R.id.btnTopItem: {
                            ZenrozaApp.getInstance().getAnalytics().trackButtonClick("android-kids-configuration", "configure-online-btn", null);
                            configureOnline();
                            break;
                    }
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.configuration_layout);

        CustomTextView str2 = (CustomTextView)findViewById(R.id.txtMessage);
        str2.setText(getString(R.string.status_protection_temporary_disabled, getString(R.string.app_name)));
        CustomTextView title = (CustomTextView)findViewById(R.id.stateProtectionTitle);
        title.setText(this.getString(R.string.status_title, getString(R.string.app_name)));

        // The activity section is visible only when AppFlags is enabled.
        if(AppFlags.isEnabled(false))
            findViewById(R.id.viewActivityLayout).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.viewActivityLayout).setVisibility(View.GONE);

        launchingSettings = false;
        leavingByBack = false;
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnListener(new BottomBar.OnButtonClickListener() {
            @Override
            public void onButtonClicked(View clickedView) {
                int id = clickedView.getId();
                // Close finishes the screen; the layout set by showButton here is replaced by
                // showPremiumBottomBar later in onCreate.
                if (id == R.id.btnClose) {
                    finish();
                }
            }
        });
        bottomBar.showButton(BottomBar.ButtonId.CLOSE);

        messageView = (TextView) findViewById(R.id.txtMessage);
        topButton = (ImageButton)findViewById(R.id.btnTopItem);
        bottomButton = (ImageButton)findViewById(R.id.btnBottomItem);

        topButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

        setupHelper = new ProgressOverlay(this,false);
        // The current status is shown before the listener is added, so the message is filled
        // without waiting for a change.
        updateStatusMessage(statusProvider.getStatus());
        statusProvider.addListener(statusListener);

        // Requests a licence refresh on each create; StatusChangeReceiver handles results only
        // while the screen is resumed.
        WorkerScheduler.Companion.enqueue(RequestUserAccountLicenseWorker.class);
        showPremiumBottomBar();

        statusReceiver = new com.zenroza.qustodioapp.activities.ConfigurationActivity.StatusChangeReceiver();

        // experience is only set at the end of onCreate; showConfigureLoadingDialog reads it
        // later, on a click.
        readExperience();
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
        // Releases the overlay, dismisses any loading dialog and removes the status listener, so
        // no callback reaches a destroyed screen.
        setupHelper.release();
        LoadingDialog.dismiss(this);
        statusProvider.removeListener(statusListener);
    }

    @Override
    protected void onPause() {
            super.onPause();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
            handler.removeCallbacksAndMessages(null);
            // onScreenLeft is reported only for exits other than back or settings; both flags are
            // reset so the next pause starts clean.
            if (!leavingByBack && !launchingSettings) {
                    ZenrozaApp.getInstance().onScreenLeft();
            }
            leavingByBack = false;
            launchingSettings = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Closes the loading dialog that configureOnline showed, once the user returns to this
        // screen.
        LoadingDialog.dismiss(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,
                new IntentFilter(RequestUserAccountLicenseWorker.Companion.getAction()));

        ZenrozaApp application = ZenrozaApp.getInstance();
        application.getAnalytics().trackScreenView("ConfigurationActivity");
        setupHelper.resume();
        boolean isRegistered = application.getSettings().isAccountConfigured();
        // The screen closes at once when the account is not configured; otherwise it picks the
        // bottom bar layout and starts the countdown loop.
        if(!isRegistered)
        {
            finish();
        }
        else
        {
            if(isProtectionActive())
                showClosePremiumBottomBar();
            else
                showPremiumBottomBar();

            handler.post(refreshRunnable);
        }
    }

    private class StatusChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Applies the same protection-to-bottom-bar mapping as onResume whenever the licence
            // worker broadcasts its action.
            if (action.equals(RequestUserAccountLicenseWorker.Companion.getAction()))
            {
                if(!isProtectionActive())
                    showPremiumBottomBar();
                else
                    showClosePremiumBottomBar();
            }
        }
    }




}
