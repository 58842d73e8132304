/*
 * Builds the AppsDailyUsageManager from seven dependencies through
 * AppModule.provideAppsDailyUsage. UsageReporterFactory then takes that manager as its daoProvider
 * input. The constructor only stores providers. get() resolves them in parameter order, passes
 * them to the static method and rejects a null result. Names are loose: daoProvider holds
 * InstalledPackageQuery, preferenceProvider AppIconUtil, clockProvider ApiClient, and
 * dispatcherProvider and schedulerProvider the account repositories.
 */
package app.di;

import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase;

import api.session.ApiClient;
import accountauth.AccountAuthenticationRepository;
import accountauth.AccountSetupRepository;
import app.di.context.AppIconUtil;
import app.setup.DeviceStateChecker;
import app.setup.InstalledPackageQuery;
import appusage.AppsDailyUsageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsageRepositoryFactory implements Factory<AppsDailyUsageManager> {
  private final AppModule module;

  /**
   * Comes first here, while UsageReporterFactory passes the database last.
   */
  private final Provider<ZenrozaRoomDatabase> databaseProvider;

  private final Provider<InstalledPackageQuery> daoProvider;

  /**
   * An AppIconUtil from app.di.context, despite the field name.
   */
  private final Provider<AppIconUtil> preferenceProvider;

  /**
   * The DeviceStateChecker that DeviceRepositoryFactory supplies; the same type is also passed to
   * UsageReporterFactory directly.
   */
  private final Provider<DeviceStateChecker> repositoryProvider;

  /**
   * ApiClient of the type TimeProviderFactory supplies.
   */
  private final Provider<ApiClient> clockProvider;

  private final Provider<AccountAuthenticationRepository> dispatcherProvider;

  private final Provider<AccountSetupRepository> schedulerProvider;

  public UsageRepositoryFactory(AppModule module,
      Provider<ZenrozaRoomDatabase> databaseProvider,
      Provider<InstalledPackageQuery> daoProvider,
      Provider<AppIconUtil> preferenceProvider,
      Provider<DeviceStateChecker> repositoryProvider,
      Provider<ApiClient> clockProvider,
      Provider<AccountAuthenticationRepository> dispatcherProvider,
      Provider<AccountSetupRepository> schedulerProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.daoProvider = daoProvider;
    this.preferenceProvider = preferenceProvider;
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AppsDailyUsageManager get() {
    // Resolution runs left to right: database, installed-package query, icon util, state checker,
    // client, then both repositories. A throw from one stops the rest and the module call.
    return provideUsageRepository(module, databaseProvider.get(), daoProvider.get(), preferenceProvider.get(), repositoryProvider.get(), clockProvider.get(), dispatcherProvider.get(), schedulerProvider.get());
  }

  public static UsageRepositoryFactory create(AppModule module,
      Provider<ZenrozaRoomDatabase> databaseProvider,
      Provider<InstalledPackageQuery> daoProvider,
      Provider<AppIconUtil> preferenceProvider,
      Provider<DeviceStateChecker> repositoryProvider,
      Provider<ApiClient> clockProvider,
      Provider<AccountAuthenticationRepository> dispatcherProvider,
      Provider<AccountSetupRepository> schedulerProvider) {
    return new UsageRepositoryFactory(module, databaseProvider, daoProvider, preferenceProvider, repositoryProvider, clockProvider, dispatcherProvider, schedulerProvider);
  }

  public static AppsDailyUsageManager provideUsageRepository(AppModule instance,
      ZenrozaRoomDatabase database, InstalledPackageQuery dao, AppIconUtil preference,
      DeviceStateChecker repository, ApiClient clock, AccountAuthenticationRepository dispatcher,
      AccountSetupRepository scheduler) {
    // A null manager from provideAppsDailyUsage throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppsDailyUsage(database, dao, preference, repository, clock, dispatcher, scheduler));
  }
}
