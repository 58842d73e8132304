/*
 * Fills the dependency fields of ZenrozaService, which lives in another package, so every field
 * these setters write is public. Each method takes the service first and the value second; a null
 * service throws NullPointerException on the write. DailyWorkerFactory also passes several of
 * these types to PeriodicWork, and the service receives that PeriodicWork too. A ZenrozaStatus may
 * therefore be handed both to the service and to its PeriodicWork; whether these are one object
 * depends on how the providers are scoped.
 */
package app.check;

import accountauth.AccountSetupRepository;

import appusage.AppsDailyUsageManager;

import callsandsms.SocialPrinoMexReporter;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.installedapps.InstalledApps;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;
import com.zenroza.qustodioapp.ixdelia.IxdeLia;
import com.zenroza.qustodioapp.screentime.ScreenStateReceiver;
import com.zenroza.qustodioapp.service.ZenrozaService;
import com.zenroza.qustodioapp.utils.AppSettings;

import app.core.ProtectionComponentLocator;
import app.core.UsageInfoInteractor;

import displaynotifications.NotificationHelper;

import app.setup.flags.UpdateLicenseInFeatureFlagsUseCase;

import app.location2.StartStopLocationMonitoringUseCase;

import app.permissions.SetupPermissions;

import di.factory.ScreenTime;

import app.services.SyncDeviceSettings;

import socialmonitoring.SocialMonitoringReporter;
import socialmonitoring.SocialMonitoringReset;

import app.userrules2.UpdateUserRulesUseCase;

import vpn.VpnModuleFactory;
import vpn.VpnSetup;

/**
 * One setter per field of ZenrozaService, 25 in all. Each writes its field directly with no
 * check, so a null argument leaves that dependency null, and a second call replaces the earlier
 * value. Nothing here fixes an order between them. Code in ZenrozaService can rely on these
 * fields only after every inject method has run.
 */
public final class ZenrozaServiceMembersInjector {
  /**
   * AccountSetupRepository is the same type that DailyWorkerMembersInjector gives DailyWorker and
   * that DailyWorkerFactory passes to PeriodicWork as its dailyStats argument.
   */
  public static void injectAccountSetupRepository(ZenrozaService zenrozaService,
      AccountSetupRepository accountSetupRepository) {
    zenrozaService.accountSetupRepository = accountSetupRepository;
  }

  /**
   * ZenrozaApp is also the first input ServiceStateFactory uses to build a ServiceHelper, and
   * injectServiceHelper below stores a ServiceHelper on this service.
   */
  public static void injectZenrozaApp(ZenrozaService zenrozaService, ZenrozaApp zenrozaApp) {
    zenrozaService.zenrozaApp = zenrozaApp;
  }

  public static void injectAppsDailyUsageManager(ZenrozaService zenrozaService,
      AppsDailyUsageManager appsDailyUsageManager) {
    zenrozaService.appsDailyUsageManager = appsDailyUsageManager;
  }

  public static void injectConfigDeviceReporter(ZenrozaService zenrozaService,
      ConfigDeviceReporter configDeviceReporter) {
    zenrozaService.configDeviceReporter = configDeviceReporter;
  }

  public static void injectNotificationHelper(ZenrozaService zenrozaService,
      NotificationHelper notificationHelper) {
    zenrozaService.notificationHelper = notificationHelper;
  }

  /**
   * InstalledApps is injected here, into DailyWorker and into PeriodicWork alike, so a change to
   * how it is bound affects all three.
   */
  public static void injectInstalledApps(ZenrozaService zenrozaService, InstalledApps installedApps) {
    zenrozaService.installedApps = installedApps;
  }

  /**
   * This is the type DailyWorkerFactory builds from 23 dependencies. Among them are a
   * ServiceHelper, a VpnSetup and a SetupPermissions, which this service also receives through its
   * own setters.
   */
  public static void injectPeriodicWork(ZenrozaService zenrozaService, PeriodicWork periodicWork) {
    zenrozaService.periodicWork = periodicWork;
  }

  public static void injectAppSettings(ZenrozaService zenrozaService, AppSettings appSettings) {
    zenrozaService.appSettings = appSettings;
  }

  /**
   * ZenrozaStatus is also the third constructor input of ServiceHelper in ServiceStateFactory and
   * the first of PeriodicWork in DailyWorkerFactory.
   */
  public static void injectZenrozaStatus(ZenrozaService zenrozaService, ZenrozaStatus zenrozaStatus) {
    zenrozaService.zenrozaStatus = zenrozaStatus;
  }

  public static void injectSocialMonitoringReporter(ZenrozaService zenrozaService,
      SocialMonitoringReporter socialMonitoringReporter) {
    zenrozaService.socialMonitoringReporter = socialMonitoringReporter;
  }

  public static void injectSocialMonitoringReset(ZenrozaService zenrozaService,
      SocialMonitoringReset socialMonitoringReset) {
    // SocialMonitoringReset is also the eventProvider input of DailyWorkerFactory. This field is
    // independent of socialMonitoringReporter, set just above.
    zenrozaService.socialMonitoringReset = socialMonitoringReset;
  }

  /**
   * Same IxdeLia type that DailyWorkerMembersInjector writes into DailyWorker.
   */
  public static void injectIxdeLia(ZenrozaService zenrozaService, IxdeLia ixdeLia) {
    zenrozaService.ixdeLia = ixdeLia;
  }

  public static void injectScreenStateReceiver(ZenrozaService zenrozaService,
      ScreenStateReceiver screenStateReceiver) {
    zenrozaService.screenStateReceiver = screenStateReceiver;
  }

  public static void injectScreenTime(ZenrozaService zenrozaService, ScreenTime screenTime) {
    zenrozaService.screenTime = screenTime;
  }

  /**
   * ServiceHelper is the type ServiceStateFactory builds. The same type goes to PeriodicWork by
   * constructor, and to ActivatePermissionBaseFragment and ZenrozaCheckRunnable through their own
   * setters.
   */
  public static void injectServiceHelper(ZenrozaService zenrozaService, ServiceHelper serviceHelper) {
    zenrozaService.serviceHelper = serviceHelper;
  }

  public static void injectSetupPermissions(ZenrozaService zenrozaService,
      SetupPermissions setupPermissions) {
    // SetupPermissions is also given to PeriodicWork, ActivatePermissionBaseFragment and
    // ActivatePermissionViewModel.
    zenrozaService.setupPermissions = setupPermissions;
  }

  public static void injectProtectionComponentLocator(ZenrozaService zenrozaService,
      ProtectionComponentLocator protectionComponentLocator) {
    zenrozaService.protectionComponentLocator = protectionComponentLocator;
  }

  public static void injectSocialPrinoMexReporter(ZenrozaService zenrozaService,
      SocialPrinoMexReporter socialPrinoMexReporter) {
    zenrozaService.socialPrinoMexReporter = socialPrinoMexReporter;
  }

  public static void injectStartStopLocationMonitoringUseCase(ZenrozaService zenrozaService,
      StartStopLocationMonitoringUseCase startStopLocationMonitoringUseCase) {
    zenrozaService.startStopLocationMonitoringUseCase = startStopLocationMonitoringUseCase;
  }

  public static void injectSyncDeviceSettings(ZenrozaService zenrozaService, SyncDeviceSettings syncDeviceSettings) {
    zenrozaService.syncDeviceSettings = syncDeviceSettings;
  }

  public static void injectUpdateLicenseInFeatureFlagsUseCase(ZenrozaService zenrozaService,
      UpdateLicenseInFeatureFlagsUseCase updateLicenseInFeatureFlagsUseCase) {
    // Same UpdateLicenseInFeatureFlagsUseCase type that DailyWorker receives through
    // injectUpdateLicenseInFeatureFlags, which writes a differently named field there.
    zenrozaService.updateLicenseInFeatureFlagsUseCase = updateLicenseInFeatureFlagsUseCase;
  }

  public static void injectUpdateUserRulesUseCase(ZenrozaService zenrozaService,
      UpdateUserRulesUseCase updateUserRulesUseCase) {
    zenrozaService.updateUserRulesUseCase = updateUserRulesUseCase;
  }

  public static void injectUsageInfoInteractor(ZenrozaService zenrozaService,
      UsageInfoInteractor usageInfoInteractor) {
    zenrozaService.usageInfoInteractor = usageInfoInteractor;
  }

  /**
   * VpnModuleFactory and VpnSetup are two separate fields; only VpnSetup is also passed to
   * PeriodicWork and ActivatePermissionBaseFragment.
   */
  public static void injectVpnModuleFactory(ZenrozaService zenrozaService, VpnModuleFactory vpnModuleFactory) {
    zenrozaService.vpnModuleFactory = vpnModuleFactory;
  }

  public static void injectVpnSetup(ZenrozaService zenrozaService, VpnSetup vpnSetup) {
    zenrozaService.vpnSetup = vpnSetup;
  }
}
