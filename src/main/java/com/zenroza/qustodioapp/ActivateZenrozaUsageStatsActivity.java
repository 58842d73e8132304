/*
 * Wizard step that sends the user to grant app usage access and moves on once access is granted.
 * onCreate caches the alarm service and settings and wires the button. onResume cancels any
 * pending polling alarm. If access is no longer missing, it marks the account configured, opens
 * DeviceProtectedActivity and finishes. onStop starts a repeating alarm while access is still
 * missing, so checks keep running while the user is in the system settings screen, and they stop
 * once this screen resumes.
 */
package com.zenroza.qustodioapp;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.zenroza.qustodioapp.activities.BaseWizardActivity;
import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.service.CheckUsageStatsIsActivatedService;

/**
 * Activate Usage Stats activity - a step of the set-up wizard.
 * Makes the user activate the usage stats setting for Zenroza and polls
 * to detect when the feature is detected as activated.
 */
public class ActivateZenrozaUsageStatsActivity extends BaseWizardActivity {
	
	private AppSettings userSettings;
	private AlarmManager alarmManager;

	
	/**
	 * Called when activity is created
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set activity layout
		setContentView(R.layout.activate_zenroza_usage_stats_layout);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		userSettings = ZenrozaApp.getInstance().getSettings();
		
		// Detect when button clicked
		final Button btn = (Button) findViewById(R.id.btn_activate_usage_stats);
		btn.setOnClickListener(new UsageStatsButtonListener(this));
	}
	
	
	/**
	 * Called after activity is created or paused
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Track screen
		ZenrozaApp.getInstance().getAnalytics().trackScreenView("ActivateZenrozaUsageStats");
		stopUsageStatsPolling();
		
		// If usage stat setting activated, finish setup
		if(!permissionHelper.isAppUsageAccessMissing()) {
			userSettings.setAccountConfigured(true);
			startActivity(new Intent(this, DeviceProtectedActivity.class));
			finish();
		}
		
	}
	
	/**
	 * Called when activity stops
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		// If not finished, start usage stats polling
		if(permissionHelper.isAppUsageAccessMissing()) {
			startUsageStatsPolling();
		}
	}
	
	
	/**
	 * Called when the user clicks the back button
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Starts polling to check if user has activated service
	 */
	private void startUsageStatsPolling() {
		// A first trigger time of 0 is already in the past for RTC, so the first check fires at
		// once and then repeats about every 1000 ms. The cancel in stopUsageStatsPolling only
		// matches if getCheckIntent returns an equal PendingIntent each time.
		alarmManager.setRepeating(AlarmManager.RTC, 0, 1000, CheckUsageStatsIsActivatedService.getCheckIntent(getApplicationContext()));
	}
	
	/**
	 * Stops polling to check if user has activated service
	 */
	private void stopUsageStatsPolling() {
		alarmManager.cancel(CheckUsageStatsIsActivatedService.getCheckIntent(getApplicationContext()));
	}
	
}
