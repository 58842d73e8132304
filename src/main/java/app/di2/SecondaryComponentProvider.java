/*
 * Builds an AccessibilityOnboardingScreen on each get() call. createComponent passes the
 * dispatcher from the first provider to the screen's constructor, then four more values are
 * fetched and set through static members-injector methods before the screen is returned. The
 * constructor, or create, stores the five providers, and they are read only inside get(), once
 * each per screen.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.inject2.ViewInjector;
import app.onboarding.activatepermission.BaseMembersInjector;
import app.onboarding.activatepermission.ControllerMembersInjector;
import app.permissions.SetupPermissions;
import app.setup.DeviceStateChecker;
import app.state.AppStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecondaryComponentProvider implements Factory<AccessibilityOnboardingScreen> {
  private final Provider<CoroutineDispatcher> contextProvider;

  private final Provider<DeviceStateChecker> networkProvider;

  private final Provider<AnalyticsTracker> databaseProvider;

  private final Provider<SetupPermissions> settingsProvider;

  private final Provider<AppStateManager> storageProvider;

  public SecondaryComponentProvider(Provider<CoroutineDispatcher> contextProvider,
      Provider<DeviceStateChecker> networkProvider, Provider<AnalyticsTracker> databaseProvider,
      Provider<SetupPermissions> settingsProvider, Provider<AppStateManager> storageProvider) {
    // This only stores the providers, so nothing is created or checked until get() runs.
    this.contextProvider = contextProvider;
    this.networkProvider = networkProvider;
    this.databaseProvider = databaseProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AccessibilityOnboardingScreen get() {
    // The dispatcher is a constructor argument, so it is in place before any setter below runs.
    // The other four values arrive only after the screen exists.
    AccessibilityOnboardingScreen instance = createComponent(contextProvider.get());
    ViewInjector.injectService(instance, networkProvider.get());
    ViewInjector.injectHandler(instance, databaseProvider.get());
    // SetupPermissions and AppStateManager come through two different members injectors. Each
    // value is read from its provider at the moment it is set.
    BaseMembersInjector.injectSetupPermissions(instance, settingsProvider.get());
    ControllerMembersInjector.injectAppStateManager(instance, storageProvider.get());
    return instance;
  }

  public static SecondaryComponentProvider create(Provider<CoroutineDispatcher> contextProvider,
      Provider<DeviceStateChecker> networkProvider, Provider<AnalyticsTracker> databaseProvider,
      Provider<SetupPermissions> settingsProvider, Provider<AppStateManager> storageProvider) {
    // This is the static wiring entry. It returns a new factory and calls none of the five
    // providers.
    return new SecondaryComponentProvider(contextProvider, networkProvider, databaseProvider, settingsProvider, storageProvider);
  }

  // This builds a screen with only its dispatcher. The four members that get() sets stay unset
  // when a caller uses this method directly.
  public static AccessibilityOnboardingScreen createComponent(CoroutineDispatcher context) {
    return new AccessibilityOnboardingScreen(context);
  }
}
