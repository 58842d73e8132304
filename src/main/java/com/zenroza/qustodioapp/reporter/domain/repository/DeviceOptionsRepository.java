package com.zenroza.qustodioapp.reporter.domain.repository;

import com.zenroza.qustodioapp.reporter.domain.model.DeviceOptionKey;

/**
 * Repository that knows how to handle Device Options: Storing and sending or reading values.
 */
public interface DeviceOptionsRepository {
    void reportDeviceOption(DeviceOptionKey key, String value);

    /**
     * True when value is not blank and differs from the last value reported for key.
     */
    boolean shouldReportDeviceOption(DeviceOptionKey key, String value);
}
