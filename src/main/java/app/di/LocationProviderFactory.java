/*
 * Supplies a LocationProvider by passing the ZenrozaApp to AppModule.provideAppStateTracker. Each
 * get() resolves the app and calls the module again, with no stored result.
 */
package app.di;

import com.zenroza.qustodioapp.ZenrozaApp;

import device.LocationProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationProviderFactory implements Factory<LocationProvider> {
  private final AppModule module;

  private final Provider<ZenrozaApp> appProvider;

  public LocationProviderFactory(AppModule module, Provider<ZenrozaApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocationProvider get() {
    return provideLocationProvider(module, appProvider.get());
  }

  public static LocationProviderFactory create(AppModule module,
      Provider<ZenrozaApp> appProvider) {
    return new LocationProviderFactory(module, appProvider);
  }

  public static LocationProvider provideLocationProvider(AppModule instance, ZenrozaApp app) {
    // Uses the module method provideAppStateTracker. A null from it throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppStateTracker(app));
  }
}
