package app.inject;

import app.check.ServiceHelper;

import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;

import app.onboarding.activatepermission.ActivityMembersInjector;
import app.onboarding.activatepermission.FragmentMembersInjector;

import app.permissions.SetupPermissions;

import app.state.AppStateManager;

import app.vpn.VpnSetup;

import ui.onboarding.certificate.InstallCertificateViewModel;

import o8.a_2;

import j8.d_2;

/**
 * Builds a new AlertInfoFragment on every get() and fills it from eight providers. The fields hold
 * providers, not values, so each dependency is fetched again on every call.
 */
public final class ServiceFactory implements d_2<AlertInfoFragment> {
  private final a_2<h8.c_2<Object>> scopeProvider;

  private final a_2<ScreenRouter> databaseProvider;

  private final a_2<ExternalNavigator> workerProvider;

  private final a_2<SetupPermissions> networkProvider;

  private final a_2<ServiceHelper> settingsProvider;

  private final a_2<AppStateManager> repositoryProvider;

  private final a_2<VpnSetup> analyticsProvider;

  private final a_2<InstallCertificateViewModel> reporterProvider;

  public ServiceFactory(a_2<h8.c_2<Object>> scopeProvider,
      a_2<ScreenRouter> databaseProvider, a_2<ExternalNavigator> workerProvider,
      a_2<SetupPermissions> networkProvider, a_2<ServiceHelper> settingsProvider,
      a_2<AppStateManager> repositoryProvider, a_2<VpnSetup> analyticsProvider,
      a_2<InstallCertificateViewModel> reporterProvider) {
    this.scopeProvider = scopeProvider;
    this.databaseProvider = databaseProvider;
    this.workerProvider = workerProvider;
    this.networkProvider = networkProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * Takes the same eight providers, in the same order, as the constructor it forwards to.
   */
  public static ServiceFactory create(a_2<h8.c_2<Object>> scopeProvider,
      a_2<ScreenRouter> databaseProvider, a_2<ExternalNavigator> workerProvider,
      a_2<SetupPermissions> networkProvider, a_2<ServiceHelper> settingsProvider,
      a_2<AppStateManager> repositoryProvider, a_2<VpnSetup> analyticsProvider,
      a_2<InstallCertificateViewModel> reporterProvider) {
    return new ServiceFactory(scopeProvider, databaseProvider, workerProvider, networkProvider, settingsProvider, repositoryProvider, analyticsProvider, reporterProvider);
  }

  /**
   * Creates the fragment with nothing injected, and get() fills it in afterwards.
   */
  public static AlertInfoFragment newInstance() {
    return new AlertInfoFragment();
  }

  @Override
  public AlertInfoFragment get() {
    // Each call below sets one dependency from one provider. The instance is fully filled only
    // after all eight have run.
    AlertInfoFragment instance = newInstance();
    i8.c_2.a(instance, scopeProvider.get());
    ControllerInjector.injectPrimary(instance, databaseProvider.get());
    ControllerInjector.injectSecondary(instance, workerProvider.get());
    ActivityMembersInjector.injectT0(instance, networkProvider.get());
    ActivityMembersInjector.injectU0(instance, settingsProvider.get());
    ActivityMembersInjector.injectV0(instance, repositoryProvider.get());
    ActivityMembersInjector.injectW0(instance, analyticsProvider.get());
    FragmentMembersInjector.setPresenter(instance, reporterProvider.get());
    return instance;
  }
}
