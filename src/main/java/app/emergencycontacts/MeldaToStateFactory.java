/*
 * Builds an EmergencyContactsViewModel in two stages. get() first passes AppServices, ScreenRouter
 * and CallManager to the constructor through newMeldaToState. It then sets a DeviceStateChecker
 * and an AnalyticsTracker through ViewInjector before returning the view model.
 */
package app.emergencycontacts;

import app.analytics.AnalyticsTracker;

import app.calls.CallManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.services.AppServices;

import app.setup.DeviceStateChecker;

import app.inject2.ScreenRouter;
import app.inject2.ViewInjector;

public final class MeldaToStateFactory implements Factory<EmergencyContactsViewModel> {
  private final Provider<AppServices> contextProvider;

  private final Provider<ScreenRouter> dataProvider;

  private final Provider<CallManager> sourceProvider;

  /**
   * The field names do not match the types: clockProvider supplies the DeviceStateChecker and
   * stateProvider supplies the AnalyticsTracker.
   */
  private final Provider<DeviceStateChecker> clockProvider;

  private final Provider<AnalyticsTracker> stateProvider;

  public MeldaToStateFactory(Provider<AppServices> contextProvider,
      Provider<ScreenRouter> dataProvider, Provider<CallManager> sourceProvider,
      Provider<DeviceStateChecker> clockProvider, Provider<AnalyticsTracker> stateProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.sourceProvider = sourceProvider;
    this.clockProvider = clockProvider;
    this.stateProvider = stateProvider;
  }

  /**
   * Providers run in the order context, data, source, clock, state. The view model is returned
   * only after both setters have run, so a caller of get() never receives it half injected.
   */
  @Override
  public EmergencyContactsViewModel get() {
    EmergencyContactsViewModel instance = newMeldaToState(contextProvider.get(), dataProvider.get(), sourceProvider.get());
    ViewInjector.injectService(instance, this.clockProvider.get());
    ViewInjector.injectHandler(instance, this.stateProvider.get());
    return instance;
  }

  public static MeldaToStateFactory create(Provider<AppServices> contextProvider,
      Provider<ScreenRouter> dataProvider, Provider<CallManager> sourceProvider,
      Provider<DeviceStateChecker> clockProvider, Provider<AnalyticsTracker> stateProvider) {
    return new MeldaToStateFactory(contextProvider, dataProvider, sourceProvider, clockProvider, stateProvider);
  }

  /**
   * Runs the constructor only and does not supply the DeviceStateChecker or the AnalyticsTracker,
   * which get() adds afterwards through ViewInjector.
   */
  public static EmergencyContactsViewModel newMeldaToState(AppServices context,
      ScreenRouter data, CallManager source) {
    return new EmergencyContactsViewModel(context, data, source);
  }
}
