/*
 * Reports device options to the backend and remembers the last value reported for each key, so
 * that an unchanged value is not sent again. Callers check shouldReportDeviceOption before calling
 * reportDeviceOption. The send goes through a lazily obtained reporter, whose result list comes
 * back to saveReportedDeviceOptions. That method writes each recognised key's value into one
 * persisted LastReportedDeviceOptions object, kept under a fixed preference name.
 */
package com.zenroza.qustodioapp.reporter.data.repository;

import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;
import com.zenroza.qustodioapp.reporter.data.model.LastReportedDeviceOptions;
import com.zenroza.qustodioapp.reporter.domain.model.DeviceOptionKey;
import com.zenroza.qustodioapp.reporter.domain.repository.DeviceOptionsRepository;

import java.util.Iterator;

import zenroza.qustodioapp.api.network.model.ZenrozaDeviceCustomKeyValueResult;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import dagger.Lazy;
import kotlin.TuplesKt;
import store.AccountSetupStore;
import store.PreferenceStore;
import kotlin.text.StringsKt;
import kotlin.NoWhenBranchMatchedException;

public final class DeviceOptionsRepositoryImpl implements DeviceOptionsRepository {
    private static final String LAST_REPORTED_DEVICE_OPTIONS_STORE = "LastReportedDeviceOptionsStore";
    public static final Companion Companion = new Companion(null);
    private final Lazy<ConfigDeviceReporter> configDeviceReporter;
    /**
     * setLastReportedDeviceOption changes the object returned by getValue and then calls save;
     * reads go through getValue as well.
     */
    private final AccountSetupStore<LastReportedDeviceOptions> lastReportedDeviceOptions;

    public DeviceOptionsRepositoryImpl(PreferenceStore sharedPreferencesRepository,
            Lazy<ConfigDeviceReporter> configDeviceReporter) {
        this.configDeviceReporter = configDeviceReporter;
        lastReportedDeviceOptions = new AccountSetupStore<>(sharedPreferencesRepository,
                LAST_REPORTED_DEVICE_OPTIONS_STORE, LastReportedDeviceOptions.class);
    }

    /**
     * Static bridge that SaveReportedDeviceOptionsFunction uses to reach saveReportedDeviceOptions
     * on a given repository.
     */
    public static final void callSaveReportedDeviceOptions(DeviceOptionsRepositoryImpl repository,
            ZenrozaDeviceCustomKeyValueResult.List reportedList) {
        repository.saveReportedDeviceOptions(reportedList);
    }

    /**
     * Reports the given {@code key} with the provided {@code value} to the API.
     */
    @Override
    public void reportDeviceOption(DeviceOptionKey key, String value) {
        // Sends a one-entry map from the key's backend name to the value; for example, STORE with
        // "x" sends {"store": "x"}. Nothing is stored here: the last reported value changes only
        // when the reporter invokes the callback with its results.
        configDeviceReporter.get().sendCustomKeyValues(
                MapsKt.mapOf(TuplesKt.to(key.getBackendKey(), value)),
                new SaveReportedDeviceOptionsFunction(this), null, null);
    }

    /**
     * Determines if the device option {@code key} with the provided {@code value} should be reported.
     */
    @Override
    public boolean shouldReportDeviceOption(DeviceOptionKey key, String value) {
        // Blank values (empty or whitespace only) are never reported, and a value equal to the
        // stored one is skipped. For example, with "a" stored, "a" gives false and "b" gives true;
        // a null stored value differs from any non-blank value.
        return !StringsKt.isBlank(value) && !Intrinsics.areEqual(getLastReportedDeviceOption(key), value);
    }

    public final String getLastReportedDeviceOption(DeviceOptionKey key) {
        switch (key) {
            case STORE:
                return lastReportedDeviceOptions.getValue().getStore();
            default:
                // Each key needs its own case in both this method and the setter; a key without
                // one throws.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void setLastReportedDeviceOption(DeviceOptionKey key, String value) {
        switch (key) {
            case STORE:
                lastReportedDeviceOptions.getValue().setStore(value);
                lastReportedDeviceOptions.save();
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void saveReportedDeviceOptions(ZenrozaDeviceCustomKeyValueResult.List reportedList) {
        // Each result's key is compared with the backend names of all DeviceOptionKey entries, and
        // the first match wins; results with an unknown key are ignored. Every match is saved at
        // once, so a list with the same key twice keeps the later value.
        for (ZenrozaDeviceCustomKeyValueResult result : reportedList) {
            Iterator<DeviceOptionKey> iterator = DeviceOptionKey.getEntries().iterator();
            DeviceOptionKey key = null;
            while (iterator.hasNext()) {
                DeviceOptionKey entry = iterator.next();
                if (Intrinsics.areEqual(entry.getBackendKey(), result.key)) {
                    key = entry;
                    break;
                }
            }
            if (key != null) {
                setLastReportedDeviceOption(key, result.value);
            }
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
