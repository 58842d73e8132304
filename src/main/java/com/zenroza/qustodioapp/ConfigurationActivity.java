/*
 * Main screen after set-up. It shows the protection status, opens the online dashboard, device
 * settings or uninstall help, and keeps the status text fresh. onCreate shows the current status,
 * subscribes to status changes and starts the license request service if it is not already
 * running. onResume re-checks set-up, picks the supervised or unsupervised bar, starts the refresh
 * cycle and may show a password prompt. onPause stops refreshes and locks the app, unless the user
 * left by back or the settings button.
 */
package com.zenroza.qustodioapp;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenroza.qustodioapp.managers.SetupManager;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.data.BrowserType;
import com.zenroza.qustodioapp.model.ZenrozaStatus.IZenrozaStatus;
import com.zenroza.qustodioapp.model.ZenrozaStatus.eZenrozaStatus;
import com.zenroza.qustodioapp.service.RequestUserAccountLicenseService;
import com.zenroza.qustodioapp.views.ActivityTransition;
import com.zenroza.qustodioapp.views.BottomBar;

public class ConfigurationActivity extends BaseActivity implements View.OnClickListener {

	private TextView messageView;
	private ImageButton topButton, middleButton, bottomButton;
    BottomBar bottomBar;
	
	private ActivityTransition activityTransition;
	/**
	 * Set just before leaving by back or the settings button, so onPause can tell those exits
	 * apart from others. Both are reset after each pause.
	 */
	private boolean settingsOpened, backPressed;
	
	private AccountLicenseReceiver accountLicenseReceiver;
    
	/**
	 * Refresh period: the status text is rebuilt once a minute while the screen is resumed.
	 */
	private static int refreshIntervalMs = 60000;
	private Handler handler = new Handler();
	private Runnable refreshRunnable = new ConfigurationRefreshRunnable(this);
	
	private IZenrozaStatus statusListener = new AccountStatusListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuration_layout);
		
		settingsOpened = false;
		backPressed = false;
		
		bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setListener(new ConfigurationBarListener(this));
        bottomBar.setupButtons();
        
		messageView = (TextView) findViewById(R.id.txtMessage);
		topButton = (ImageButton) findViewById(R.id.btnTopItem);
		middleButton = (ImageButton) findViewById(R.id.btnMiddleItem);
		bottomButton = (ImageButton) findViewById(R.id.btnBottomItem);
		
		topButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
		
		activityTransition = new ActivityTransition();
		activityTransition.init(this, false);
		
		showStatus(ZenrozaApp.getInstance().getStatusManager().getStatus());
		ZenrozaApp.getInstance().getStatusManager().addListener(statusListener);

		// The static flag on the service avoids starting a second license request while one is
		// already running.
		if(!RequestUserAccountLicenseService.running) {
			Intent getLicense = new Intent(getApplicationContext(), RequestUserAccountLicenseService.class);
			getLicense.setAction("com.zenroza.qustodioapp.service.REQUEST_USER_ACCOUNT_TYPE");
			startService(getLicense);
		}
		
		bottomBar.showUnsupervisedMode();
		
		accountLicenseReceiver = new AccountLicenseReceiver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // License updates are only received while resumed, matching the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(accountLicenseReceiver, new IntentFilter("com.zenroza.qustodioapp.service.ACTION_ACCOUNT_LICENSE_UPDATED"));
		ZenrozaApp app = ZenrozaApp.getInstance();
		app.getTracker().trackScreen(ConfigurationActivity.class.getSimpleName());
		activityTransition.resume();
		// If set-up is incomplete, this screen closes on every resume.
		if(!app.getUserSettings().isSetupComplete()) {
			finish();
		} else {
			if(SetupManager.getInstance(ZenrozaApp.getInstance()).isSupervised(ZenrozaApp.getInstance().getAccount().getUserAccountId())) {
				bottomBar.showSupervisedMode();
			} else {
				bottomBar.showUnsupervisedMode();
			}
			handler.post(refreshRunnable);
			
			// FLAG_ACTIVITY_NO_HISTORY keeps the password prompt off the back stack once the user
			// leaves it.
			if(ZenrozaApp.getInstance().getAccount().getLicenseInfo().isEnabled() && PasswordRequestActivity.shouldRequestPassword()) {
				Intent intent = new Intent(this, PasswordRequestActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		}
	}

    @Override
	protected void onPause() {
		super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountLicenseReceiver);
		activityTransition.pause();
		// A null token removes every pending refresh, so no update runs while paused.
		handler.removeCallbacksAndMessages(null);
		
		// Any other exit suppresses password prompts and calls lockIfNeeded. The flags are then
		// cleared so the next pause is judged afresh.
		if(!backPressed && !settingsOpened) {
			PasswordRequestActivity.setRequestsSuppressed(true);
			ZenrozaApp.getInstance().lockIfNeeded();
		}
		
		backPressed = false;
		settingsOpened = false;
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityTransition.release();
		ZenrozaApp.getInstance().getStatusManager().removeListener(statusListener);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
		// Back counts as an allowed exit, so prompts stay enabled.
		PasswordRequestActivity.setRequestsSuppressed(false);
		overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
	}
	
	private void showStatus(eZenrozaStatus status) {
		if(status == eZenrozaStatus.ENABLED){
			messageView.setText(getString(R.string.active_message));
			
		} else if(status == eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION){
			messageView.setText(getString(R.string.offline_message));
			
		} else if(status == eZenrozaStatus.ENABLED_NO_POLICY){
			messageView.setText(getString(R.string.no_policy_message));
			
		} else {
			// Any status other than the three enabled ones clears the text and starts the
			// countdown refresh.
			messageView.setText("");
			scheduleRefresh();
		}
	}
	
	final void scheduleRefresh() {
		// Only non-enabled states show the disable countdown. Every call reposts the runnable
		// after refreshIntervalMs, so the cycle keeps going until onPause removes it.
		if(!(ZenrozaApp.getInstance().getStatusManager().getStatus() == eZenrozaStatus.ENABLED) 
				&& !(ZenrozaApp.getInstance().getStatusManager().getStatus() == eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION)
				&& !(ZenrozaApp.getInstance().getStatusManager().getStatus() == eZenrozaStatus.ENABLED_NO_POLICY)) {
			long blockExpiry = ZenrozaApp.getInstance().getUserSettings().getBlockExpiry();
			// Without a positive expiry, the message text is left as it is.
			if(blockExpiry > 0) {
				long timeRemainingMs = blockExpiry - System.currentTimeMillis();
				
				// Whole hours round down and the leftover minutes round up. For example, 5,400,000
				// ms left gives 1 h and ceil(30.0) = 30 min, shown as 1h 30m. 90,000 ms left gives
				// 0 h and ceil(1.5) = 2 min, shown as 2m with no hours part.
				int hours = (int) Math.floor((double)timeRemainingMs / 3600000.0d);
				int minutes = (int) Math.ceil((double)(timeRemainingMs % 3600000) / 60000.0d);
				
				String remaining = minutes + "m";
				if(hours > 0) remaining = hours + "h " + remaining;
				
				String disabledMessage = getString(R.string.disabled_message, remaining);
				messageView.setText(disabledMessage);
			}
		}
		
		handler.postDelayed(refreshRunnable, refreshIntervalMs);
	}

	@Override
	public void onClick(View v) {
		AppSettings userSettings = ZenrozaApp.getInstance().getUserSettings();
		
		switch (v.getId()) {
			
		case R.id.btnTopItem: {
			String dashboardUrl = DebugFlags.getConfigureOnlineUrl();
			// The xx_user_id_xx placeholder in the configured URL is replaced with the numeric
			// user id.
			dashboardUrl = dashboardUrl.replace("xx_user_id_xx", String.valueOf(userSettings.getUserId()));
			
			SetupManager.getInstance(this).openUrl(dashboardUrl, false, BrowserType.STOCK_BROWSER);
			ZenrozaApp.getInstance().getTracker().trackEvent("Android-app-configure-online", "Click", ZenrozaApp.getInstance().getUserSettings().getAccountId());
			break;
		}
		case R.id.btnMiddleItem: {
			startActivity(new Intent(this, DeviceSettingsActivity.class));
			// Marks this exit as allowed, so onPause neither suppresses prompts nor locks the app.
			settingsOpened = true;
			PasswordRequestActivity.setRequestsSuppressed(false);
			overridePendingTransition(R.anim.in_right_to_left_anim, R.anim.out_right_to_left_anim);
			break;
		}
		case R.id.btnBottomItem: {
			// The uninstall help address is read from remote config under the public_site group.
			String howToUninstallUrl = ZenrozaApp.getInstance().getRemoteConfig().getString("public_site", "help_android_how_to_uninstall", "");
			SetupManager.getInstance(this).openUrl(howToUninstallUrl, false, BrowserType.STOCK_BROWSER);
			ZenrozaApp.getInstance().getTracker().trackEvent("Android-app-uninstall", "Click", ZenrozaApp.getInstance().getUserSettings().getAccountId());
			break;
		}

		}
		
	}
	
}
