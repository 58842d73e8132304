/*
 * Lets the graph obtain an AccountManager from AppModule given the ZenrozaApp. Each get() resolves
 * the app provider and calls the static provide method again.
 */
package app.di;

import com.zenroza.qustodioapp.ZenrozaApp;

import account.AccountManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies account.AccountManager, not the Android platform class of that name, through
 * provideNetworkManager.
 */
public final class ConfigSourceFactory implements Factory<AccountManager> {
  private final AppModule module;

  /**
   * Read only inside get(), so the app is fetched when an AccountManager is requested, not when
   * this factory is built.
   */
  private final Provider<ZenrozaApp> appProvider;

  public ConfigSourceFactory(AppModule module, Provider<ZenrozaApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AccountManager get() {
    return provideConfigSource(module, appProvider.get());
  }

  public static ConfigSourceFactory create(AppModule module,
      Provider<ZenrozaApp> appProvider) {
    return new ConfigSourceFactory(module, appProvider);
  }

  public static AccountManager provideConfigSource(AppModule instance, ZenrozaApp app) {
    // A null from the module surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkManager(app));
  }
}
