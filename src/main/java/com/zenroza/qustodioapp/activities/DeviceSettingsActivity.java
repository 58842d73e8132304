/*
 * Settings screen with two switches, one requiring the app's password and one protecting Android
 * settings, each bound to a flag in AppSettings. refreshSwitches loads both from settings in
 * onCreate. It loads them again whenever a SyncDeviceSettings settings-synced local broadcast
 * arrives while the screen is resumed. Toggling either switch sends an analytics event with status
 * "on" or "off", then writes the new value straight to settings. The Android settings switch is
 * disabled when a current navigation rule names one of the device's settings packages.
 */
package com.zenroza.qustodioapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.views.font.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;

import app.setup.InstalledPackageQuery;
import policy.NavigationPolicyEngine;
import zenroza.qustodioapp.api.network.model.rules.ApplicationRules;

public class DeviceSettingsActivity extends BaseActivityWithFinishReceiver {

	static {
		org.slf4j.LoggerFactory.getLogger(DeviceSettingsActivity.class);
	}

	/**
	 * Registered in onResume and unregistered in onPause, so it refreshes the switches only while
	 * the screen is resumed.
	 */
	private BroadcastReceiver                   settingsSyncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshSwitches();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_settings_layout);
		initTexts();
        refreshSwitches();

	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(settingsSyncReceiver);
		// A finishing screen plays the back animation; any other pause reports onScreenLeft.
		if (isFinishing()) {
			overridePendingTransition(R.anim.in_left_to_right_anim, R.anim.out_left_to_right_anim);
		} else {
			ZenrozaApp.getInstance().onScreenLeft();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZenrozaApp application = ZenrozaApp.getInstance();
		LocalBroadcastManager.getInstance(this).registerReceiver(
				settingsSyncReceiver,
				new IntentFilter("com.zenroza.qustodioapp.managers.SyncDeviceSettings.ACTION_SETTINGS_SYNCED"));

        application.getAnalytics().trackScreenView("DeviceSettingsActivity");
        // Checked on every resume, so a device that is no longer configured closes this screen.
        boolean isRegistered = application.getSettings().isAccountConfigured();
		if(!isRegistered)
			finish();
	}

	private void initTexts() {
		String appName = getString(R.string.app_name);
        CustomTextView testview = (CustomTextView) findViewById(R.id.settingsTitle);
		// Each text embeds the app name, and the password summary uses it twice.
		testview.setText(getString(R.string.settings_title,appName));
		CustomTextView pass = (CustomTextView) findViewById(R.id.settingsPassTitle);
        pass.setText(
				getString(R.string.settings_password_title,appName));
		pass = (CustomTextView) findViewById(R.id.settingsPassSummary);
        pass.setText(
				getString(R.string.settings_password_summary, appName, appName));
		CustomTextView phone = (CustomTextView) findViewById(R.id.settingsSummary);
		phone.setText(getString(R.string.settings_protect_android_settings_summary, appName));
	}

	private void refreshSwitches() {
        AppSettings settings = ZenrozaApp.getInstance().getSettings();

        CompoundButton passwordState =    (CompoundButton) findViewById(R.id.passwordSwitch);
		// On the first call no listener is attached yet, so loading the stored value sends no
		// analytics and writes nothing.
		passwordState.setChecked(settings.isRequireZenrozaPassword());
        passwordState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String status = isChecked ? "on" : "off";
                ZenrozaApp.getInstance().getAnalytics().track("android-device-settings", "protect-zenroza-settings-btn", Collections.singletonMap("status", status));
                setPasswordProtected(isChecked);
            }
        });
        CompoundButton settingsState = (CompoundButton) findViewById(R.id.androidSettingsSwitch);
		// The switch shows the stored value even when it is disabled below.
		settingsState.setChecked(settings.isProtectAndroidSettings());

        NavigationPolicyEngine navigationHelper = ZenrozaApp.getInstance().getLifecycleTracker();
		// A null tracker, null rule list, null rule or empty exe leaves the switch enabled.
		boolean settingBlocked = false;
		ArrayList<ApplicationRules> list = null;
		if (navigationHelper != null)
		{
			list = navigationHelper.getRules();
		}
		// The switch is locked when a rule targets one of the protected settings packages
		if (list != null)
		{
			for (ApplicationRules rule : list)
			{
				if (rule != null)
				{
					String packageName = rule.getExe();
					if (!TextUtils.isEmpty(packageName)) {
						// The settings package list is fetched through InstalledPackageQuery, and
						// the loop stops at the first rule whose exe is in that list.
						if (new InstalledPackageQuery(this).getSettingsPackagesList().contains(packageName))
						{
							settingBlocked = true;
							break;
						}
					}
				}
			}
		}

		// This block only disables the switch; the user can no longer change the stored value from
		// this screen.
		if (settingBlocked)
			settingsState.setEnabled(false);

        settingsState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String status = isChecked ? "on" : "off";
                ZenrozaApp.getInstance().getAnalytics().track("android-device-settings", "protect-android-settings-btn", Collections.singletonMap("status", status));
                setAndroidSettingsProtected(isChecked);
            }
        });
	}

	/**
	 * Called from the switch listener after the analytics event; it only stores the flag in
	 * AppSettings.
	 */
	public void setAndroidSettingsProtected(boolean enabled) {
		AppSettings settings = ZenrozaApp.getInstance().getSettings();
		settings.setProtectAndroidSettings(enabled);

	}

	public void setPasswordProtected(boolean enabled) {
        ZenrozaApp.getInstance().getSettings().setRequireZenrozaPassword(enabled);
	}




}
