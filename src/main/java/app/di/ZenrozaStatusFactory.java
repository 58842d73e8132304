/*
 * Supplies a ZenrozaStatus by passing a DeviceStateChecker and an AppStateManager to
 * AppModule.provideZenrozaStatus. Both providers are read on each get(), so a new call to the
 * module happens every time. A null result throws NullPointerException.
 */
package app.di;

import com.zenroza.qustodioapp.model.ZenrozaStatus;

import app.setup.DeviceStateChecker;
import app.state.AppStateManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ZenrozaStatusFactory implements Factory<ZenrozaStatus> {
  private final AppModule module;

  private final Provider<DeviceStateChecker> repositoryProvider;

  /**
   * Holds an AppStateManager, not an account type, despite its name.
   */
  private final Provider<AppStateManager> accountProvider;

  public ZenrozaStatusFactory(AppModule module,
      Provider<DeviceStateChecker> repositoryProvider,
      Provider<AppStateManager> accountProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public ZenrozaStatus get() {
    // The repository is resolved before the account, matching provideZenrozaStatus's parameter
    // order.
    return provideZenrozaStatus(module, repositoryProvider.get(), accountProvider.get());
  }

  public static ZenrozaStatusFactory create(AppModule module,
      Provider<DeviceStateChecker> repositoryProvider,
      Provider<AppStateManager> accountProvider) {
    return new ZenrozaStatusFactory(module, repositoryProvider, accountProvider);
  }

  public static ZenrozaStatus provideZenrozaStatus(AppModule instance,
      DeviceStateChecker repository, AppStateManager account) {
    return Preconditions.checkNotNullFromProvides(instance.provideZenrozaStatus(repository, account));
  }
}
