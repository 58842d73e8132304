package com.zenroza.qustodioapp.power.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.zenroza.qustodioapp.ZenrozaApp;

/**
 * Opens the device's battery saver settings, where the manufacturer's power saving can be turned
 * off for the app.
 */
public final class BatterySaverManager {

    private static final BatterySaverManager INSTANCE = new BatterySaverManager();

    public static BatterySaverManager getInstance() {
        return INSTANCE;
    }

    private Intent settingsIntent() {
        return new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
    }

    public boolean isAvailable() {
        return settingsIntent().resolveActivity(ZenrozaApp.getInstance().getPackageManager()) != null;
    }

    public void openSettings(Activity activity) {
        activity.startActivity(settingsIntent());
    }
}
