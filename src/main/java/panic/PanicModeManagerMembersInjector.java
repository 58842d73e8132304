package panic;

import app.location2.StartStopLocationMonitoringUseCase;

import panicmode.TrustedContactNotifier;
import rules.UserRulesRepository;

/**
 * Writes PanicModeManager's injected fields, which are package-private, from outside the package.
 */
public final class PanicModeManagerMembersInjector {
  public static void injectDeviceController(PanicModeManager instance,
      TrustedContactNotifier deviceController) {
    instance.deviceController = deviceController;
  }

  public static void injectRulesRepository(PanicModeManager instance,
      UserRulesRepository rulesRepository) {
    instance.rulesRepository = rulesRepository;
  }

  public static void injectLocationMonitoring(PanicModeManager instance,
      StartStopLocationMonitoringUseCase locationMonitoring) {
    instance.locationMonitoring = locationMonitoring;
  }
}
