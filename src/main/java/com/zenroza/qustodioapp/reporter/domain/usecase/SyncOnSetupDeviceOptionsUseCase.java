/*
 * Reads the sideload source name and reports it as the STORE option when it is not blank and
 * differs from the last reported store. Whether it differs is decided by the repository.
 */
package com.zenroza.qustodioapp.reporter.domain.usecase;

import com.zenroza.qustodioapp.reporter.domain.model.DeviceOptionKey;
import com.zenroza.qustodioapp.reporter.domain.repository.DeviceOptionsRepository;

import app.setup.InstalledPackageQuery;
import kotlin.text.StringsKt;

/**
 * Check if device options need to be sync in API when the Setup completes.
 */
public final class SyncOnSetupDeviceOptionsUseCase {
    private final DeviceOptionsRepository deviceOptionsRepository;

    public SyncOnSetupDeviceOptionsUseCase(DeviceOptionsRepository deviceOptionsRepository) {
        this.deviceOptionsRepository = deviceOptionsRepository;
    }

    public final void execute() {
        String storeName = InstalledPackageQuery.Companion.getSideloadSource();
        // shouldReportDeviceOption repeats this blank test, so the outcome is the same; this check
        // only skips the repository lookup.
        if (!StringsKt.isBlank(storeName)) {
            if (deviceOptionsRepository.shouldReportDeviceOption(DeviceOptionKey.STORE, storeName)) {
                deviceOptionsRepository.reportDeviceOption(DeviceOptionKey.STORE, storeName);
            }
        }
    }
}
