/*
 * Builds a fully injected AccessibilityOnboardingPage. The constructor, or the static create
 * method, stores eight providers. Each get() call makes a new page with its no-argument
 * constructor, then calls each provider's get() once and passes the value to a static
 * members-injector method. The presenter provider has the type
 * Provider<AccessibilityOnboardingScreen>, so SecondaryComponentProvider from this package can
 * fill it, because a dagger Factory is a Provider.
 */
package app.di2;

import app.check.ServiceHelper;
import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;
import app.onboarding.activatepermission.ActivityMembersInjector;
import app.onboarding.activatepermission.FragmentMembersInjector;
import app.permissions.SetupPermissions;
import app.state.AppStateManager;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import vpn.VpnSetup;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainComponentProvider implements Factory<AccessibilityOnboardingPage> {
  // Supplies the DispatchingAndroidInjector that the page stores as its android injector through
  // DaggerFragment_MembersInjector.
  private final Provider<DispatchingAndroidInjector<Object>> injectors;

  private final Provider<ScreenRouter> sessionManagerProvider;

  private final Provider<ExternalNavigator> workerFactoryProvider;

  private final Provider<SetupPermissions> preferencesProvider;

  private final Provider<ServiceHelper> serviceProvider;

  private final Provider<AppStateManager> storageProvider;

  private final Provider<VpnSetup> analyticsProvider;

  private final Provider<AccessibilityOnboardingScreen> componentProvider;

  public MainComponentProvider(Provider<DispatchingAndroidInjector<Object>> injectors,
      Provider<ScreenRouter> sessionManagerProvider,
      Provider<ExternalNavigator> workerFactoryProvider,
      Provider<SetupPermissions> preferencesProvider, Provider<ServiceHelper> serviceProvider,
      Provider<AppStateManager> storageProvider, Provider<VpnSetup> analyticsProvider,
      Provider<AccessibilityOnboardingScreen> componentProvider) {
    // This only stores the providers and calls none of them, so no value is created until get()
    // runs.
    this.injectors = injectors;
    this.sessionManagerProvider = sessionManagerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceProvider = serviceProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
    this.componentProvider = componentProvider;
  }

  @Override
  public AccessibilityOnboardingPage get() {
    // Order: the injectAndroidInjector step runs first, then the controller and activity members, and the
    // presenter is set last.
    AccessibilityOnboardingPage instance = newFactory();
    // This factory caches none of these values, and each provider is asked once per page. Whether
    // two pages share an object depends on the provider's own scoping.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectors.get());
    // The two ControllerInjector calls take different types (ScreenRouter and ExternalNavigator),
    // so mixing up the two providers fails at compile time instead of injecting the wrong object.
    ControllerInjector.injectPrimary(instance, sessionManagerProvider.get());
    ControllerInjector.injectSecondary(instance, workerFactoryProvider.get());
    // Each of these four values is read from its provider just before it is set, so a failure in
    // any provider leaves the page partly injected and not returned.
    ActivityMembersInjector.injectSetupPermissions(instance, preferencesProvider.get());
    ActivityMembersInjector.injectServiceHelper(instance, serviceProvider.get());
    ActivityMembersInjector.injectAppStateManager(instance, storageProvider.get());
    ActivityMembersInjector.injectVpnSetup(instance, analyticsProvider.get());
    // Each page gets whatever the screen provider returns. With SecondaryComponentProvider, that
    // is a new AccessibilityOnboardingScreen built with its own dispatcher on each call.
    FragmentMembersInjector.setPresenter(instance, componentProvider.get());
    return instance;
  }

  // This is the static wiring entry. It returns a new factory over the eight providers without
  // invoking any of them.
  public static MainComponentProvider create(Provider<DispatchingAndroidInjector<Object>> injectors,
      Provider<ScreenRouter> sessionManagerProvider,
      Provider<ExternalNavigator> workerFactoryProvider,
      Provider<SetupPermissions> preferencesProvider, Provider<ServiceHelper> serviceProvider,
      Provider<AppStateManager> storageProvider, Provider<VpnSetup> analyticsProvider,
      Provider<AccessibilityOnboardingScreen> componentProvider) {
    return new MainComponentProvider(injectors, sessionManagerProvider, workerFactoryProvider, preferencesProvider, serviceProvider, storageProvider, analyticsProvider, componentProvider);
  }

  // This returns a page built with only its constructor. A caller that uses it directly gets none
  // of the eight values that get() injects.
  public static AccessibilityOnboardingPage newFactory() {
    return new AccessibilityOnboardingPage();
  }
}
