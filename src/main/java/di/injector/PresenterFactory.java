/*
 * Dagger factory that builds a ToggleViewModel from an AlbeFenRepository and then completes it by
 * member injection. get constructs the model through newInstance, then ViewInjector sets the
 * DeviceStateChecker and the AnalyticsTracker on it. A model from get is therefore fully set up,
 * while one from newInstance alone holds only the repository.
 */
package di.injector;

import app.albefen.AlbeFenRepository;

import app.analytics.AnalyticsTracker;

import app.inject2.ViewInjector;

import app.setup.DeviceStateChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ToggleViewModel> {
  private final Provider<DeviceStateChecker> prefsProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public PresenterFactory(Provider<AlbeFenRepository> apiProvider,
      Provider<DeviceStateChecker> prefsProvider, Provider<AnalyticsTracker> analyticsProvider) {
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static PresenterFactory create(Provider<AlbeFenRepository> apiProvider,
      Provider<DeviceStateChecker> prefsProvider, Provider<AnalyticsTracker> analyticsProvider) {
    return new PresenterFactory(apiProvider, prefsProvider, analyticsProvider);
  }

  public static ToggleViewModel newInstance(AlbeFenRepository api) {
    return new ToggleViewModel(api);
  }

  @Override
  public ToggleViewModel get() {
    ToggleViewModel instance = newInstance(apiProvider.get());
    // Injection happens after construction, so these two values are not yet set while the
    // ToggleViewModel constructor runs.
    ViewInjector.injectService(instance, prefsProvider.get());
    ViewInjector.injectHandler(instance, analyticsProvider.get());
    return instance;
  }

  private final Provider<AlbeFenRepository> apiProvider;
}
