package app.di;

import com.zenroza.qustodioapp.ZenrozaApp;

import app.services.AppServices;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AppServices through provideManagerRegistry with the application instance, calling the
 * module on every get().
 */
public final class SettingsStoreFactory implements Factory<AppServices> {
  private final AppModule module;

  private final Provider<ZenrozaApp> appProvider;

  public SettingsStoreFactory(AppModule module, Provider<ZenrozaApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppServices get() {
    return provideSettingsStore(module, appProvider.get());
  }

  public static SettingsStoreFactory create(AppModule module,
      Provider<ZenrozaApp> appProvider) {
    return new SettingsStoreFactory(module, appProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static AppServices provideSettingsStore(AppModule instance, ZenrozaApp app) {
    return Preconditions.checkNotNullFromProvides(instance.provideManagerRegistry(app));
  }
}
