package app.di2;

import app.check.ServiceHelper;
import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;
import app.onboarding.activatepermission.ActivityMembersInjector;
import app.onboarding.activatepermission.FragmentMembersInjector;
import app.permissions.SetupPermissions;
import app.state.AppStateManager;
import vpnsetup.VpnSetup;

/**
 * Builds a new AccessibilityOnboardingPage on every get(); nothing is cached, so two calls never
 * return the same instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainComponentProvider implements j8.d_2<AccessibilityOnboardingPage> {
  // Field names do not follow the provided types: for example, analyticsProvider supplies VpnSetup
  // and componentProvider supplies AccessibilityOnboardingScreen.
  private final o8.a_2<h8.c_2<Object>> injectors;

  private final o8.a_2<ScreenRouter> sessionManagerProvider;

  private final o8.a_2<ExternalNavigator> workerFactoryProvider;

  private final o8.a_2<SetupPermissions> preferencesProvider;

  private final o8.a_2<ServiceHelper> serviceProvider;

  private final o8.a_2<AppStateManager> storageProvider;

  private final o8.a_2<VpnSetup> analyticsProvider;

  private final o8.a_2<AccessibilityOnboardingScreen> componentProvider;

  public MainComponentProvider(o8.a_2<h8.c_2<Object>> injectors,
      o8.a_2<ScreenRouter> sessionManagerProvider,
      o8.a_2<ExternalNavigator> workerFactoryProvider,
      o8.a_2<SetupPermissions> preferencesProvider, o8.a_2<ServiceHelper> serviceProvider,
      o8.a_2<AppStateManager> storageProvider, o8.a_2<VpnSetup> analyticsProvider,
      o8.a_2<AccessibilityOnboardingScreen> componentProvider) {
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
    // Order: the i8.c_2 step runs first, then the controller and activity members, and the
    // presenter is set last.
    AccessibilityOnboardingPage instance = newFactory();
    i8.c_2.a(instance, injectors.get());
    // Each provider's get() is called exactly once for each page built.
    ControllerInjector.injectPrimary(instance, sessionManagerProvider.get());
    ControllerInjector.injectSecondary(instance, workerFactoryProvider.get());
    ActivityMembersInjector.injectSetupPermissions(instance, preferencesProvider.get());
    ActivityMembersInjector.injectServiceHelper(instance, serviceProvider.get());
    ActivityMembersInjector.injectAppStateManager(instance, storageProvider.get());
    ActivityMembersInjector.injectVpnSetup(instance, analyticsProvider.get());
    FragmentMembersInjector.setPresenter(instance, componentProvider.get());
    return instance;
  }

  // Takes the eight providers in the same order as the constructor; each has a distinct type, so a
  // swapped argument fails to compile.
  public static MainComponentProvider create(o8.a_2<h8.c_2<Object>> injectors,
      o8.a_2<ScreenRouter> sessionManagerProvider,
      o8.a_2<ExternalNavigator> workerFactoryProvider,
      o8.a_2<SetupPermissions> preferencesProvider, o8.a_2<ServiceHelper> serviceProvider,
      o8.a_2<AppStateManager> storageProvider, o8.a_2<VpnSetup> analyticsProvider,
      o8.a_2<AccessibilityOnboardingScreen> componentProvider) {
    return new MainComponentProvider(injectors, sessionManagerProvider, workerFactoryProvider, preferencesProvider, serviceProvider, storageProvider, analyticsProvider, componentProvider);
  }

  // Returns a page with no members set; a caller using this directly must run the injections from
  // get() itself.
  public static AccessibilityOnboardingPage newFactory() {
    return new AccessibilityOnboardingPage();
  }
}
