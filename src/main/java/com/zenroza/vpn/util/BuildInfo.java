/*
 * Reads the build device name and SDK level once, when the class is initialised, and exposes them
 * through a singleton along with a threshold comparison.
 */
package com.zenroza.vpn.util;

import android.os.Build;

public final class BuildInfo {
    private static final String device;
    public static final BuildInfo INSTANCE = new BuildInfo();
    private static final int versionSdkInt;

    static {
        String deviceName = Build.DEVICE;
        device = deviceName;
        versionSdkInt = Build.VERSION.SDK_INT;
    }

    private BuildInfo() {
    }

    public final String getDevice() {
        return device;
    }

    public final int getVersionSdkInt() {
        return versionSdkInt;
    }

    public final boolean sdkVersionIsAtLeast(int version) {
        // The comparison is inclusive: on SDK 29, a threshold of 29 gives true and 30 gives false.
        if (versionSdkInt >= version) {
            return true;
        }
        return false;
    }
}
