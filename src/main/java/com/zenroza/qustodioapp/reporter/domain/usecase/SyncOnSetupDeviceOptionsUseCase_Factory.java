/*
 * Dagger factory for the setup sync use case. Each get call asks the provider for a repository and
 * wraps it in a new use case. create and newInstance are the static ways to obtain the factory or
 * an instance directly.
 */
package com.zenroza.qustodioapp.reporter.domain.usecase;

import com.zenroza.qustodioapp.reporter.domain.repository.DeviceOptionsRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncOnSetupDeviceOptionsUseCase_Factory implements Factory<SyncOnSetupDeviceOptionsUseCase> {
  private final Provider<DeviceOptionsRepository> deviceOptionsRepositoryProvider;

  public SyncOnSetupDeviceOptionsUseCase_Factory(
      Provider<DeviceOptionsRepository> deviceOptionsRepositoryProvider) {
    this.deviceOptionsRepositoryProvider = deviceOptionsRepositoryProvider;
  }

  @Override
  public SyncOnSetupDeviceOptionsUseCase get() {
    // No caching: each call returns a new use case built from whatever repository the provider
    // gives.
    return newInstance(deviceOptionsRepositoryProvider.get());
  }

  public static SyncOnSetupDeviceOptionsUseCase_Factory create(
      Provider<DeviceOptionsRepository> deviceOptionsRepositoryProvider) {
    return new SyncOnSetupDeviceOptionsUseCase_Factory(deviceOptionsRepositoryProvider);
  }

  public static SyncOnSetupDeviceOptionsUseCase newInstance(
      DeviceOptionsRepository deviceOptionsRepository) {
    return new SyncOnSetupDeviceOptionsUseCase(deviceOptionsRepository);
  }
}
