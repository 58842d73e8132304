package app.di2;

import app.analytics.AnalyticsTracker;
import app.inject2.ViewInjector;
import app.onboarding.activatepermission.BaseMembersInjector;
import app.onboarding.activatepermission.ControllerMembersInjector;
import app.permissions.SetupPermissions;
import app.setup.DeviceStateChecker;
import app.state.AppStateManager;

/**
 * Each get() constructs a new AccessibilityOnboardingScreen from the current context value and
 * then sets four members on it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecondaryComponentProvider implements j8.d_2<AccessibilityOnboardingScreen> {
  // Names do not follow types: networkProvider supplies DeviceStateChecker and databaseProvider
  // supplies AnalyticsTracker.
  private final o8.a_2<L8.F_2> contextProvider;

  private final o8.a_2<DeviceStateChecker> networkProvider;

  private final o8.a_2<AnalyticsTracker> databaseProvider;

  private final o8.a_2<SetupPermissions> settingsProvider;

  private final o8.a_2<AppStateManager> storageProvider;

  public SecondaryComponentProvider(o8.a_2<L8.F_2> contextProvider,
      o8.a_2<DeviceStateChecker> networkProvider, o8.a_2<AnalyticsTracker> databaseProvider,
      o8.a_2<SetupPermissions> settingsProvider, o8.a_2<AppStateManager> storageProvider) {
    this.contextProvider = contextProvider;
    this.networkProvider = networkProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AccessibilityOnboardingScreen get() {
    // The context goes into the constructor rather than being set afterwards, so it is present
    // before any member step runs.
    AccessibilityOnboardingScreen instance = createComponent(contextProvider.get());
    ViewInjector.injectService(instance, networkProvider.get());
    ViewInjector.injectHandler(instance, databaseProvider.get());
    BaseMembersInjector.injectSetupPermissions(instance, settingsProvider.get());
    ControllerMembersInjector.injectAppStateManager(instance, storageProvider.get());
    return instance;
  }

  public static SecondaryComponentProvider create(o8.a_2<L8.F_2> contextProvider,
      o8.a_2<DeviceStateChecker> networkProvider, o8.a_2<AnalyticsTracker> databaseProvider,
      o8.a_2<SetupPermissions> settingsProvider, o8.a_2<AppStateManager> storageProvider) {
    return new SecondaryComponentProvider(contextProvider, networkProvider, databaseProvider, settingsProvider, storageProvider);
  }

  // Returns a screen with only the context set; the four member injections are left to the caller.
  public static AccessibilityOnboardingScreen createComponent(L8.F_2 context) {
    return new AccessibilityOnboardingScreen(context);
  }
}
