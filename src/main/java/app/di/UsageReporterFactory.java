/*
 * Produces a UsageInfoInteractor by gathering seven dependencies and handing them to AppModule.
 * One input is the AppsDailyUsageManager that UsageRepositoryFactory builds, and it shares most of
 * this factory's other inputs. The constructor and create only store providers. Work happens in
 * get(), which resolves every provider and then delegates to the static method, where a null
 * result is rejected.
 */
package app.di;

import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase;

import accountauth.AccountAuthenticationRepository;
import accountauth.AccountSetupRepository;
import api.session.ApiClient;
import app.core.UsageInfoInteractor;
import app.setup.DeviceStateChecker;
import app.userrules2.UpdateUserRulesUseCase;
import appusage.AppsDailyUsageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds UsageInfoInteractor through providePrinoMexSync from seven dependencies. Names are
 * loose: storeProvider holds UpdateUserRulesUseCase, daoProvider AppsDailyUsageManager,
 * clockProvider ApiClient, and dispatcherProvider and schedulerProvider the account repositories.
 */
public final class UsageReporterFactory implements Factory<UsageInfoInteractor> {
  private final AppModule module;

  /**
   * A DeviceStateChecker, the type DeviceRepositoryFactory supplies.
   */
  private final Provider<DeviceStateChecker> repositoryProvider;

  private final Provider<UpdateUserRulesUseCase> storeProvider;

  /**
   * The AppsDailyUsageManager is itself built from the database, ApiClient, DeviceStateChecker and
   * both account repositories. Those types are therefore requested twice per get(): once here and
   * once inside the manager. Whether each pair is one object depends on scoping outside this
   * class.
   */
  private final Provider<AppsDailyUsageManager> daoProvider;

  /**
   * Same ApiClient type that TimeProviderFactory supplies.
   */
  private final Provider<ApiClient> clockProvider;

  private final Provider<AccountAuthenticationRepository> dispatcherProvider;

  private final Provider<AccountSetupRepository> schedulerProvider;

  /**
   * The ZenrozaRoomDatabase type DatabaseFactory supplies. It is held as a provider, so the
   * database is touched only when get() runs.
   */
  private final Provider<ZenrozaRoomDatabase> databaseProvider;

  public UsageReporterFactory(AppModule module, Provider<DeviceStateChecker> repositoryProvider,
      Provider<UpdateUserRulesUseCase> storeProvider,
      Provider<AppsDailyUsageManager> daoProvider, Provider<ApiClient> clockProvider,
      Provider<AccountAuthenticationRepository> dispatcherProvider,
      Provider<AccountSetupRepository> schedulerProvider,
      Provider<ZenrozaRoomDatabase> databaseProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.daoProvider = daoProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UsageInfoInteractor get() {
    // All seven providers are resolved in argument order before the module runs. An exception from
    // one prevents the later ones from being resolved.
    return provideUsageReporter(module, repositoryProvider.get(), storeProvider.get(), daoProvider.get(), clockProvider.get(), dispatcherProvider.get(), schedulerProvider.get(), databaseProvider.get());
  }

  public static UsageReporterFactory create(AppModule module,
      Provider<DeviceStateChecker> repositoryProvider,
      Provider<UpdateUserRulesUseCase> storeProvider,
      Provider<AppsDailyUsageManager> daoProvider,
      Provider<ApiClient> clockProvider,
      Provider<AccountAuthenticationRepository> dispatcherProvider,
      Provider<AccountSetupRepository> schedulerProvider,
      Provider<ZenrozaRoomDatabase> databaseProvider) {
    return new UsageReporterFactory(module, repositoryProvider, storeProvider, daoProvider, clockProvider, dispatcherProvider, schedulerProvider, databaseProvider);
  }

  /**
   * Order follows providePrinoMexSync: repository, store, dao, clock, dispatcher, scheduler,
   * database. The database comes last here but first in UsageRepositoryFactory. The types differ,
   * so a swap will not compile.
   */
  public static UsageInfoInteractor provideUsageReporter(AppModule instance,
      DeviceStateChecker repository, UpdateUserRulesUseCase store, AppsDailyUsageManager dao,
      ApiClient clock, AccountAuthenticationRepository dispatcher,
      AccountSetupRepository scheduler, ZenrozaRoomDatabase database) {
    // A null result from providePrinoMexSync raises NullPointerException instead of reaching the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.providePrinoMexSync(repository, store, dao, clock, dispatcher, scheduler, database));
  }
}
