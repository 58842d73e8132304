package com.zenroza.qustodioapp.reporter.domain.model;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * A key to identify a specific Device Option.
 */
public enum DeviceOptionKey {
    /**
     * The backend key must be unique among entries, because saved results are matched to keys by
     * this string.
     */
    STORE("store");

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());
    private final String backendKey;

    DeviceOptionKey(String backendKey) {
        this.backendKey = backendKey;
    }

    public static EnumEntryList<DeviceOptionKey> getEntries() {
        return $ENTRIES;
    }

    public final String getBackendKey() {
        return backendKey;
    }
}
