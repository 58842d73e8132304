/*
 * Builds AlertInfoFragment instances for Dagger. The constructor or create() only stores eight
 * providers. Each get() call makes a new fragment through newInstance(), then takes one value from
 * every provider and passes it to a static injector helper that sets it on the fragment. The
 * fragment receives its Android injector, a ScreenRouter, an ExternalNavigator, SetupPermissions,
 * ServiceHelper, AppStateManager, VpnSetup and an InstallCertificateViewModel. The factory keeps
 * no fragment between calls, so whether two fragments share a dependency depends only on how each
 * provider is scoped.
 */
package app.inject;

import app.check.ServiceHelper;

import app.inject2.ControllerInjector;
import app.inject2.ExternalNavigator;
import app.inject2.ScreenRouter;

import app.onboarding.activatepermission.ActivityMembersInjector;
import app.onboarding.activatepermission.FragmentMembersInjector;

import app.permissions.SetupPermissions;

import app.state.AppStateManager;

import vpn.VpnSetup;

import ui.onboarding.certificate.InstallCertificateViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<AlertInfoFragment> {
  /**
   * Supplies the DispatchingAndroidInjector that DaggerFragment injection needs; the other seven
   * providers each feed exactly one injector call in get().
   */
  private final Provider<dagger.android.DispatchingAndroidInjector<Object>> scopeProvider;

  private final Provider<ScreenRouter> databaseProvider;

  private final Provider<ExternalNavigator> workerProvider;

  private final Provider<SetupPermissions> networkProvider;

  private final Provider<ServiceHelper> settingsProvider;

  private final Provider<AppStateManager> repositoryProvider;

  private final Provider<VpnSetup> analyticsProvider;

  private final Provider<InstallCertificateViewModel> reporterProvider;

  /**
   * Only stores the providers; none is asked for a value until get() runs.
   */
  public ServiceFactory(Provider<dagger.android.DispatchingAndroidInjector<Object>> scopeProvider,
      Provider<ScreenRouter> databaseProvider, Provider<ExternalNavigator> workerProvider,
      Provider<SetupPermissions> networkProvider, Provider<ServiceHelper> settingsProvider,
      Provider<AppStateManager> repositoryProvider, Provider<VpnSetup> analyticsProvider,
      Provider<InstallCertificateViewModel> reporterProvider) {
    this.scopeProvider = scopeProvider;
    this.databaseProvider = databaseProvider;
    this.workerProvider = workerProvider;
    this.networkProvider = networkProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.reporterProvider = reporterProvider;
  }

  public static ServiceFactory create(Provider<dagger.android.DispatchingAndroidInjector<Object>> scopeProvider,
      Provider<ScreenRouter> databaseProvider, Provider<ExternalNavigator> workerProvider,
      Provider<SetupPermissions> networkProvider, Provider<ServiceHelper> settingsProvider,
      Provider<AppStateManager> repositoryProvider, Provider<VpnSetup> analyticsProvider,
      Provider<InstallCertificateViewModel> reporterProvider) {
    return new ServiceFactory(scopeProvider, databaseProvider, workerProvider, networkProvider, settingsProvider, repositoryProvider, analyticsProvider, reporterProvider);
  }

  /**
   * Returns a fragment with nothing injected; get() is the path that fills its fields.
   */
  public static AlertInfoFragment newInstance() {
    return new AlertInfoFragment();
  }

  @Override
  public AlertInfoFragment get() {
    AlertInfoFragment instance = newInstance();
    // The DaggerFragment base injector is set first, then the fields handled by the injector
    // helpers. Each provider is called once per get(), so an unscoped provider hands every new
    // fragment its own object.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, scopeProvider.get());
    ControllerInjector.injectPrimary(instance, databaseProvider.get());
    ControllerInjector.injectSecondary(instance, workerProvider.get());
    ActivityMembersInjector.injectSetupPermissions(instance, networkProvider.get());
    ActivityMembersInjector.injectServiceHelper(instance, settingsProvider.get());
    ActivityMembersInjector.injectAppStateManager(instance, repositoryProvider.get());
    ActivityMembersInjector.injectVpnSetup(instance, analyticsProvider.get());
    FragmentMembersInjector.setPresenter(instance, reporterProvider.get());
    return instance;
  }
}
