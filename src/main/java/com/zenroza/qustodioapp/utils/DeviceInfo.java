package com.zenroza.qustodioapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenroza.qustodioapp.activities.LoginActivity;

import kotlin.collections.ArraysKt;

/**
 *  Provides access to info about the currently running device.
 */
public final class DeviceInfo {

    public static final DeviceInfo INSTANCE = new DeviceInfo();

    /**
     * These are captured once, when the class loads.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    private static final String release = Build.VERSION.RELEASE;

    private static final String[] supportedAbis = Build.SUPPORTED_ABIS;

    /**
     * @return API version like {@link Build.VERSION_CODES#N}
     */
    public final int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * isAtLeast(24) is true on API 24 and above.
     */
    public final boolean isAtLeast(int apiVersion) {
        return sdkVersion >= apiVersion;
    }

    /**
     * @return string like "6.1"
     */
    public final String getRelease() {
        return release;
    }

    /**
     * @return the supported ABIs as reported by {@link Build#SUPPORTED_ABIS}
     */
    public final String[] getSupportedAbis() {
        // Returns the shared array itself, so callers must not modify it.
        return supportedAbis;
    }

    /**
     * @return something like "armeabi-v7a" or null if it could not be read
     */
    public final String getPrimaryAbi() {
        try {
            // Reads Build.SUPPORTED_ABIS directly rather than the cached copy. Any exception here
            // yields null.
            return (Build.SUPPORTED_ABIS != null) ? ArraysKt.getOrNull(Build.SUPPORTED_ABIS, 0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static DeviceInfo getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Leaves the product tour: a device to protect goes on to the wizard's login, a monitoring
     * device has nothing to set up here.
     */
    public void continueAfterTour(Activity tour, boolean monitoring, boolean protect) {
        if (protect) {
            tour.startActivity(new Intent(tour, LoginActivity.class));
        }
        tour.finish();
    }

    private DeviceInfo() {}

}
