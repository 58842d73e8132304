package com.zenroza.qustodioapp.reporter.data.repository;

import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.SharedPreferencesRepository;

/**
 * Builds the repository with a fresh preferences dependency on each get, wrapping the reporter
 * provider lazily so the reporter is first resolved on first report.
 */
public final class DeviceOptionsRepositoryImpl_Factory implements Factory<DeviceOptionsRepositoryImpl> {
  private Provider<ConfigDeviceReporter> configDeviceReporterProvider;

  private Provider<SharedPreferencesRepository> sharedPreferencesRepositoryProvider;

  @Override
  public DeviceOptionsRepositoryImpl get() {
    // The reporter is wrapped lazily and not fetched here, so building the repository does not
    // create it.
    return newInstance(sharedPreferencesRepositoryProvider.get(), DoubleCheck.lazy(configDeviceReporterProvider));
  }

  public static DeviceOptionsRepositoryImpl newInstance(SharedPreferencesRepository sharedPreferencesRepository,
      Lazy<ConfigDeviceReporter> configDeviceReporter) {
    return new DeviceOptionsRepositoryImpl(sharedPreferencesRepository, configDeviceReporter);
  }
}
