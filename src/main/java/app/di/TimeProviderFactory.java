/*
 * Supplies an ApiClient by passing the ZenrozaApp to AppModule.provideApiClient.
 * UsageReporterFactory and UsageRepositoryFactory both take ApiClient as their clockProvider.
 */
package app.di;

import com.zenroza.qustodioapp.ZenrozaApp;

import api.session.ApiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TimeProviderFactory implements Factory<ApiClient> {
  private final AppModule module;

  private final Provider<ZenrozaApp> appProvider;

  public TimeProviderFactory(AppModule module, Provider<ZenrozaApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ApiClient get() {
    return provideTimeProvider(module, appProvider.get());
  }

  public static TimeProviderFactory create(AppModule module, Provider<ZenrozaApp> appProvider) {
    return new TimeProviderFactory(module, appProvider);
  }

  public static ApiClient provideTimeProvider(AppModule instance, ZenrozaApp app) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient(app));
  }
}
