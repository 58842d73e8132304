/*
 * Builds a PermissionsReporter from six inputs through AppModule.provideDeviceSetup. The
 * constructor only stores providers. get() resolves all six and hands them to the static method,
 * which rejects null. The field names are loose: sourceProvider holds SetupPermissions,
 * clientProvider VpnSetup and schedulerProvider XiaomiAutoStartManager.
 */
package app.di;

import app.permissions.PermissionsReporter;
import app.permissions.SetupPermissions;
import app.setup.DeviceStateChecker;
import app.autostart.XiaomiAutoStartManager;
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;
import com.zenroza.qustodioapp.utils.AppSettings;
import vpn.VpnSetup;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReportQueueFactory implements Factory<PermissionsReporter> {
  private final AppModule module;

  private final Provider<SetupPermissions> sourceProvider;

  /**
   * ConfigDeviceReporter itself needs a DeviceStateChecker (see ConfigDeviceReporterFactory), and
   * repositoryProvider asks for one too. That type is therefore requested twice per get(); whether
   * both are one object depends on scoping outside this class.
   */
  private final Provider<ConfigDeviceReporter> reporterProvider;

  private final Provider<DeviceStateChecker> repositoryProvider;

  private final Provider<AppSettings> utilsProvider;

  private final Provider<VpnSetup> clientProvider;

  private final Provider<XiaomiAutoStartManager> schedulerProvider;

  public ReportQueueFactory(AppModule module, Provider<SetupPermissions> sourceProvider,
      Provider<ConfigDeviceReporter> reporterProvider,
      Provider<DeviceStateChecker> repositoryProvider,
      Provider<AppSettings> utilsProvider, Provider<VpnSetup> clientProvider,
      Provider<XiaomiAutoStartManager> schedulerProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.reporterProvider = reporterProvider;
    this.repositoryProvider = repositoryProvider;
    this.utilsProvider = utilsProvider;
    this.clientProvider = clientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PermissionsReporter get() {
    // Arguments are resolved left to right in provideDeviceSetup's parameter order. An exception
    // from one provider stops the later ones and the module call.
    return provideReportQueue(module, sourceProvider.get(), reporterProvider.get(), repositoryProvider.get(), utilsProvider.get(), clientProvider.get(), schedulerProvider.get());
  }

  public static ReportQueueFactory create(AppModule module,
      Provider<SetupPermissions> sourceProvider,
      Provider<ConfigDeviceReporter> reporterProvider,
      Provider<DeviceStateChecker> repositoryProvider,
      Provider<AppSettings> utilsProvider, Provider<VpnSetup> clientProvider,
      Provider<XiaomiAutoStartManager> schedulerProvider) {
    return new ReportQueueFactory(module, sourceProvider, reporterProvider, repositoryProvider, utilsProvider, clientProvider, schedulerProvider);
  }

  public static PermissionsReporter provideReportQueue(AppModule instance,
      SetupPermissions source, ConfigDeviceReporter reporter, DeviceStateChecker repository,
      AppSettings utils, VpnSetup client, XiaomiAutoStartManager scheduler) {
    // A null result from provideDeviceSetup throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceSetup(source, reporter, repository, utils, client, scheduler));
  }
}
