package com.zenroza.qustodioapp.reporter.data.repository;

import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;

import unnamed.DependencyProvider;
import unnamed.InstanceFactory;
import unnamed.LazyValue;
import unnamed.LazyValues;
import unnamed.SharedPreferencesRepository;

/**
 * Builds the repository with a fresh preferences dependency on each get, wrapping the reporter
 * provider lazily so the reporter is first resolved on first report.
 */
public final class DeviceOptionsRepositoryImpl_Factory implements InstanceFactory<DeviceOptionsRepositoryImpl> {
  private DependencyProvider<ConfigDeviceReporter> configDeviceReporterProvider;

  private DependencyProvider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider;

  @Override
  public DeviceOptionsRepositoryImpl get() {
    // The reporter is wrapped lazily and not fetched here, so building the repository does not
    // create it.
    return newInstance(sharedPreferencesRepositoryProvider.get(), LazyValues.lazy(configDeviceReporterProvider));
  }

  public static DeviceOptionsRepositoryImpl newInstance(SharedPreferencesRepository sharedPreferencesRepository,
      LazyValue<ConfigDeviceReporter> configDeviceReporter) {
    return new DeviceOptionsRepositoryImpl(sharedPreferencesRepository, configDeviceReporter);
  }
}
