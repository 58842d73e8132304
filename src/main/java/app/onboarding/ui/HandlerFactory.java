/*
 * Supplies AccessibilityActivationScreen objects to Dagger. get() passes a CoroutineDispatcher
 * from its provider to the constructor, then reads one value from each of the other four providers
 * and hands it, with the new instance, to a static injector method. The five providers are fixed
 * when the factory is built, either directly or through of(), and each get() call builds a
 * separate instance. createInstance alone yields an object whose four injected members have not
 * been set.
 */
package app.onboarding.ui;

import app.analytics.AnalyticsTracker;
import app.inject2.ViewInjector;
import app.onboarding.activatepermission.BaseMembersInjector;
import app.onboarding.activatepermission.ControllerMembersInjector;
import app.permissions.SetupPermissions;
import app.setup.DeviceStateChecker;
import app.state.AppStateManager;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds AccessibilityActivationScreen with the CoroutineDispatcher in its constructor and four more
 * dependencies injected afterwards.
 */
public final class HandlerFactory implements Factory<AccessibilityActivationScreen> {

  /**
   * Source of the only constructor argument; the other four providers feed members after
   * construction.
   */
  private final Provider<CoroutineDispatcher> contextProvider;

  private final Provider<DeviceStateChecker> preferencesProvider;

  private final Provider<AnalyticsTracker> clientProvider;

  private final Provider<SetupPermissions> dataProvider;

  private final Provider<AppStateManager> storageProvider;

  public HandlerFactory(Provider<CoroutineDispatcher> contextProvider,
      Provider<DeviceStateChecker> preferencesProvider,
      Provider<AnalyticsTracker> clientProvider, Provider<SetupPermissions> dataProvider,
      Provider<AppStateManager> storageProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.clientProvider = clientProvider;
    this.dataProvider = dataProvider;
    this.storageProvider = storageProvider;
  }

  public static HandlerFactory of(Provider<CoroutineDispatcher> contextProvider,
      Provider<DeviceStateChecker> preferencesProvider,
      Provider<AnalyticsTracker> clientProvider, Provider<SetupPermissions> dataProvider,
      Provider<AppStateManager> storageProvider) {
    return new HandlerFactory(contextProvider, preferencesProvider, clientProvider, dataProvider, storageProvider);
  }

  /**
   * Only the CoroutineDispatcher is a constructor argument. The other four members stay unset in the
   * returned instance.
   */
  public static AccessibilityActivationScreen createInstance(CoroutineDispatcher context) {
    return new AccessibilityActivationScreen(context);
  }

  @Override
  public AccessibilityActivationScreen get() {
    // Construction has to come first because every injector call below needs the instance. The
    // four injections then run in the order shown, with one provider read each.
    AccessibilityActivationScreen instance = createInstance(contextProvider.get());
    ViewInjector.injectService(instance, preferencesProvider.get());
    ViewInjector.injectHandler(instance, clientProvider.get());
    BaseMembersInjector.injectSetupPermissions(instance, dataProvider.get());
    // The AppStateManager goes in last, through a different injector class than the
    // SetupPermissions before it.
    ControllerMembersInjector.injectAppStateManager(instance, storageProvider.get());
    return instance;
  }

}
