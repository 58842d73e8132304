/*
 * Supplies OnboardingBulletsFragment objects to Dagger. The fragment has a no-argument
 * constructor, so get() creates it through createInstance and then fills all eight dependencies by
 * member injection. The DispatchingAndroidInjector goes through Dagger's DaggerFragment member
 * injector, a ScreenRouter and an ExternalNavigator through ControllerInjector, four app services
 * through ActivityMembersInjector, and an AccessibilityActivationScreen through
 * FragmentMembersInjector.setPresenter. Each get() call builds a new fragment and reads each
 * provider once.
 */
package app.onboarding.ui;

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

/**
 * Holds one provider per injected member; none of them is read until get() runs.
 */
public final class ModuleFactory implements Factory<OnboardingBulletsFragment> {

  private final Provider<DispatchingAndroidInjector<Object>> eventsProvider;

  private final Provider<ScreenRouter> bindingProvider;

  private final Provider<ExternalNavigator> initializerProvider;

  private final Provider<SetupPermissions> dataProvider;

  private final Provider<ServiceHelper> featureProvider;

  private final Provider<AppStateManager> storageProvider;

  private final Provider<VpnSetup> dispatcherProvider;

  /**
   * Provider of the AccessibilityActivationScreen handed to setPresenter; that is the same type
   * HandlerFactory builds.
   */
  private final Provider<AccessibilityActivationScreen> reporterProvider;

  public ModuleFactory(Provider<DispatchingAndroidInjector<Object>> eventsProvider,
      Provider<ScreenRouter> bindingProvider, Provider<ExternalNavigator> initializerProvider,
      Provider<SetupPermissions> dataProvider, Provider<ServiceHelper> featureProvider,
      Provider<AppStateManager> storageProvider, Provider<VpnSetup> dispatcherProvider,
      Provider<AccessibilityActivationScreen> reporterProvider) {
    this.eventsProvider = eventsProvider;
    this.bindingProvider = bindingProvider;
    this.initializerProvider = initializerProvider;
    this.dataProvider = dataProvider;
    this.featureProvider = featureProvider;
    this.storageProvider = storageProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.reporterProvider = reporterProvider;
  }

  public static ModuleFactory of(Provider<DispatchingAndroidInjector<Object>> eventsProvider,
      Provider<ScreenRouter> bindingProvider, Provider<ExternalNavigator> initializerProvider,
      Provider<SetupPermissions> dataProvider, Provider<ServiceHelper> featureProvider,
      Provider<AppStateManager> storageProvider, Provider<VpnSetup> dispatcherProvider,
      Provider<AccessibilityActivationScreen> reporterProvider) {
    return new ModuleFactory(eventsProvider, bindingProvider, initializerProvider, dataProvider, featureProvider, storageProvider, dispatcherProvider, reporterProvider);
  }

  /**
   * Returns a fragment whose injected members have not been set; they are only filled by the
   * injector calls in get().
   */
  public static OnboardingBulletsFragment createInstance() {
    return new OnboardingBulletsFragment();
  }

  @Override
  public OnboardingBulletsFragment get() {
    OnboardingBulletsFragment instance = createInstance();
    // The Android injector goes in first, through Dagger's own DaggerFragment member injector,
    // before any app-specific member.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, eventsProvider.get());
    ControllerInjector.injectPrimary(instance, bindingProvider.get());
    ControllerInjector.injectSecondary(instance, initializerProvider.get());
    // These four calls share one injector class and take their values from the data, feature,
    // storage and dispatcher providers in that order.
    ActivityMembersInjector.injectSetupPermissions(instance, dataProvider.get());
    ActivityMembersInjector.injectServiceHelper(instance, featureProvider.get());
    ActivityMembersInjector.injectAppStateManager(instance, storageProvider.get());
    ActivityMembersInjector.injectVpnSetup(instance, dispatcherProvider.get());
    // The presenter is set last, after the seven other members.
    FragmentMembersInjector.setPresenter(instance, reporterProvider.get());
    return instance;
  }

}
