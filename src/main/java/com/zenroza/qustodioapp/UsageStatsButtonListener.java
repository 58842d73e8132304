package com.zenroza.qustodioapp;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's usage access settings, where the app is to be allowed.
 */
public class UsageStatsButtonListener implements View.OnClickListener {

	private final Activity activity;

	public UsageStatsButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
	}
}
