/*
 * Lists the device options that can be reported, each paired with the name the backend uses for
 * it.
 */
package com.zenroza.qustodioapp.reporter.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * A key to identify a specific Device Option.
 */
public enum DeviceOptionKey {
    STORE("store");

    /**
     * Built once from values(); saveReportedDeviceOptions iterates it to map backend names back to
     * keys.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String backendKey;

    DeviceOptionKey(String backendKey) {
        this.backendKey = backendKey;
    }

    public static EnumEntries<DeviceOptionKey> getEntries() {
        return $ENTRIES;
    }

    public final String getBackendKey() {
        return backendKey;
    }
}
