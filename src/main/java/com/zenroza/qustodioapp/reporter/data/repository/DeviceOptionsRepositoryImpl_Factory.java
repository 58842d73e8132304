/*
 * Dagger factory that builds DeviceOptionsRepositoryImpl from two providers. On each get call, the
 * preference store is requested at once. The reporter provider is wrapped with DoubleCheck.lazy,
 * so the reporter is fetched only on first use and then reused by that repository.
 */
package com.zenroza.qustodioapp.reporter.data.repository;

import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import store.PreferenceStore;

public final class DeviceOptionsRepositoryImpl_Factory implements Factory<DeviceOptionsRepositoryImpl> {
  private final Provider<ConfigDeviceReporter> configDeviceReporterProvider;

  private final Provider<PreferenceStore> sharedPreferencesRepositoryProvider;

  public DeviceOptionsRepositoryImpl_Factory(Provider<PreferenceStore> sharedPreferencesRepositoryProvider,
      Provider<ConfigDeviceReporter> configDeviceReporterProvider) {
    this.sharedPreferencesRepositoryProvider = sharedPreferencesRepositoryProvider;
    this.configDeviceReporterProvider = configDeviceReporterProvider;
  }

  /**
   * create returns the factory itself; newInstance builds a repository directly when the
   * dependencies are already at hand.
   */
  public static DeviceOptionsRepositoryImpl_Factory create(Provider<PreferenceStore> sharedPreferencesRepositoryProvider,
      Provider<ConfigDeviceReporter> configDeviceReporterProvider) {
    return new DeviceOptionsRepositoryImpl_Factory(sharedPreferencesRepositoryProvider, configDeviceReporterProvider);
  }

  @Override
  public DeviceOptionsRepositoryImpl get() {
    // Each call builds a new repository, each with its own lazy reporter wrapper.
    return newInstance(sharedPreferencesRepositoryProvider.get(), DoubleCheck.lazy(configDeviceReporterProvider));
  }

  public static DeviceOptionsRepositoryImpl newInstance(PreferenceStore sharedPreferencesRepository,
      Lazy<ConfigDeviceReporter> configDeviceReporter) {
    return new DeviceOptionsRepositoryImpl(sharedPreferencesRepository, configDeviceReporter);
  }
}
