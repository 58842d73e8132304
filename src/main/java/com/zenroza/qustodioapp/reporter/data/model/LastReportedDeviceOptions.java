/*
 * Holds the last store value reported for the device as a mutable model, with its single field
 * mapped by Gson to the JSON name "store". Equality and hashing depend only on that field.
 */
package com.zenroza.qustodioapp.reporter.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class LastReportedDeviceOptions {
    @SerializedName("store")
    private String store;

    public LastReportedDeviceOptions(String store) {
        this.store = store;
    }

    public LastReportedDeviceOptions() {
        // Passes mask 1, so the store argument is ignored and the new instance starts with a null
        // store.
        this(null, 1, null);
    }

    // Default-argument constructor: bit 0 of the mask makes store default to null.
    public LastReportedDeviceOptions(String store, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : store);
    }

    public final String getStore() {
        return store;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LastReportedDeviceOptions)) {
            return false;
        }
        LastReportedDeviceOptions options = (LastReportedDeviceOptions) other;
        return Intrinsics.areEqual(store, options.store);
    }

    @Override
    public int hashCode() {
        String store = this.store;
        // A null store hashes to 0, which agrees with equals treating two null stores as equal.
        if (store == null) {
            return 0;
        }
        return store.hashCode();
    }

    @Override
    public String toString() {
        return "LastReportedDeviceOptions(store=" + store + ")";
    }
}
