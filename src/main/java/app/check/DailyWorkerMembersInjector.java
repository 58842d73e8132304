/*
 * Six static setters, each writing one dependency into a DailyWorker. DailyWorker lives in another
 * package, so every field they assign must be public for this code to compile. Each value is
 * written unchecked and replaces any earlier one; a null DailyWorker throws NullPointerException
 * on the write. None of the setters depends on another having run.
 */
package app.check;

import accountauth.AccountSetupRepository;

import app.state.AppStateManager;

import com.zenroza.qustodioapp.installedapps.InstalledApps;
import com.zenroza.qustodioapp.ixdelia.IxdeLia;
import com.zenroza.qustodioapp.service.DailyWorker;

import app.setup.flags.UpdateLicenseInFeatureFlagsUseCase;

import location.LocationRepository;

public final class DailyWorkerMembersInjector {
  public static void injectAccountSetupRepository(DailyWorker dailyWorker, AccountSetupRepository accountSetupRepository) {
    dailyWorker.accountSetupRepository = accountSetupRepository;
  }

  /**
   * Takes an AppStateManager but stores it in the field named appStateRepository.
   */
  public static void injectAppStateRepository(DailyWorker dailyWorker, AppStateManager appStateManager) {
    dailyWorker.appStateRepository = appStateManager;
  }

  public static void injectInstalledApps(DailyWorker dailyWorker, InstalledApps installedApps) {
    dailyWorker.installedApps = installedApps;
  }

  public static void injectLocationRepository(DailyWorker dailyWorker, LocationRepository locationRepository) {
    dailyWorker.locationRepository = locationRepository;
  }

  public static void injectIxdeLia(DailyWorker dailyWorker, IxdeLia ixdeLia) {
    dailyWorker.ixdeLia = ixdeLia;
  }

  public static void injectUpdateLicenseInFeatureFlags(DailyWorker dailyWorker, UpdateLicenseInFeatureFlagsUseCase updateLicenseInFeatureFlags) {
    dailyWorker.updateLicenseInFeatureFlags = updateLicenseInFeatureFlags;
  }
}
