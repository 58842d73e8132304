/*
 * Reads and writes one SharedPreferences file named after the application's package, through a
 * single editor created in the constructor. Every write method commits synchronously and returns
 * whether the commit succeeded. getCurrentTime takes its time from TimeSync rather than the system
 * clock.
 */
package com.zenroza.qustodioapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import time.TimeSync;

public class SharedPreferencesBase {

    protected String packageName;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;

    public SharedPreferencesBase(Context context, int modeFlag) {
        packageName = context.getApplicationContext().getPackageName();
        // Using the application context means holding this object does not keep a shorter-lived
        // context alive.
        preferences = context.getApplicationContext().getSharedPreferences(packageName, modeFlag);
        // The editor is created once and reused, so every edit from any caller goes through it.
        editor = preferences.edit();
    }

    protected long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    protected boolean putLong(String key, long value) {
        editor.putLong(key, value);
        // commit blocks until the write is stored and returns false if it fails.
        return editor.commit();
    }

    /**
     * Removes every key in this package-named file, not only those written through this class.
     */
    public boolean clear() {
        editor.clear();
        return editor.commit();
    }

    protected long getCurrentTime() {
        return TimeSync.getCurrentTimeMillis();
    }
}
