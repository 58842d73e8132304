/*
 * Turns three dependencies into a ConfigDeviceReporter by delegating to AppModule. The constructor
 * only stores the module and the providers, so nothing is resolved until get(). get() reads each
 * provider and hands the values to the static provide method, which rejects a null result.
 */
package app.di;

import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;

import account.AccountManager;
import app.setup.DeviceStateChecker;
import com.zenroza.qustodioapp.utils.AppSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ConfigDeviceReporter through provideConfigReporter. configProvider holds
 * account.AccountManager and utilsProvider AppSettings. ReportQueueFactory consumes this
 * type.
 */
public final class ConfigDeviceReporterFactory implements Factory<ConfigDeviceReporter> {
  private final AppModule module;

  private final Provider<AccountManager> configProvider;

  private final Provider<AppSettings> utilsProvider;

  /**
   * Holds a DeviceStateChecker, the type DeviceRepositoryFactory supplies. A reporter built here
   * therefore depends on that factory's output.
   */
  private final Provider<DeviceStateChecker> repositoryProvider;

  public ConfigDeviceReporterFactory(AppModule module, Provider<AccountManager> configProvider,
      Provider<AppSettings> utilsProvider,
      Provider<DeviceStateChecker> repositoryProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.utilsProvider = utilsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfigDeviceReporter get() {
    // Providers are resolved in the order config, utils, repository. If one throws, the later ones
    // are not read and the module is not called.
    return provideConfigDeviceReporter(module, configProvider.get(), utilsProvider.get(), repositoryProvider.get());
  }

  public static ConfigDeviceReporterFactory create(AppModule module,
      Provider<AccountManager> configProvider, Provider<AppSettings> utilsProvider,
      Provider<DeviceStateChecker> repositoryProvider) {
    return new ConfigDeviceReporterFactory(module, configProvider, utilsProvider, repositoryProvider);
  }

  public static ConfigDeviceReporter provideConfigDeviceReporter(AppModule instance,
      AccountManager config, AppSettings utils, DeviceStateChecker repository) {
    // If provideConfigReporter returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigReporter(config, utils, repository));
  }
}
