/*
 * Detects whether the app runs under ARC on Chrome OS. It first checks the build device name and
 * then falls back to asking the package manager for either of two ARC system features; either
 * signal alone is enough.
 */
package com.zenroza.vpn.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class ARCHelper {
    private static final String ARC_DEVICE_MANAGEMENT_FEATURE = "org.chromium.arc.device_management";
    private static final String ARC_FEATURE = "org.chromium.arc";
    public static final ARCHelper INSTANCE = new ARCHelper();

    private ARCHelper() {
    }

    private final boolean hasAnySystemFeature(Context context, List<String> list) {
        PackageManager packageManager = context.getPackageManager();
        // Without a package manager no feature can be confirmed, so the answer is false.
        if (packageManager == null) {
            return false;
        }
        Iterable iterable = list;
        // An empty list returns false without iterating; otherwise the first feature found returns
        // true.
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (packageManager.hasSystemFeature((String) it.next())) {
                return true;
            }
        }
        return false;
    }

    private final boolean hasArcFeature(Context context) {
        return hasAnySystemFeature(context, CollectionsKt.listOf(new String[]{ARC_FEATURE, ARC_DEVICE_MANAGEMENT_FEATURE}));
    }

    // Chrome OS ARC device names carry a "cheets" prefix or suffix.
    private final boolean isARCDevice() {
        String device = BuildInfo.INSTANCE.getDevice();
        if (device == null) {
            return false;
        }
        // matches requires the whole name to fit, so eve_cheets and cheets_x match, but cheets
        // alone does not, since each side needs at least one more character.
        return new Regex(".+_cheets|cheets_.+").matches(device);
    }

    public final boolean isARC(Context context) {
        // The device name check runs first and needs no Context; the feature lookup runs only when
        // that check fails.
        return isARCDevice() || hasArcFeature(context);
    }
}
