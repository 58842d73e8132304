package com.zenroza.qustodioapp;

/**
 * Build-wide switches read by the older screens.
 */
public final class AppFlags {

    private AppFlags() {
    }

    /**
     * Whether debug logging runs: always in a debug build, else only when the caller forces it.
     */
    public static boolean isEnabled(boolean force) {
        return force || BuildConfig.DEBUG;
    }
}
