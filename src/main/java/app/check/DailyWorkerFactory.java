/*
 * Builds PeriodicWork objects for Dagger from 23 dependencies, each held as a javax.inject
 * Provider. The constructor and create only store the providers, and nothing is resolved until
 * get() runs. get() calls every provider once and passes the results in declared order to
 * newDailyWorker, which forwards them unchanged to the PeriodicWork constructor. The factory holds
 * no state beyond the providers and caches nothing, so each get() constructs a new PeriodicWork.
 * Whether its dependencies are shared or new is up to each provider.
 */
package app.check;

import accountauth.AccountAuthenticationRepository;
import accountauth.AccountSetupRepository;

import tracking.ActivityTracker;

import app.detection.AppDetectionRepository;

import app.state.AppStateManager;

import appusage.AppsDailyUsageManager;
import appusage.VpnStateHolder;

import app.blocking.AppBlocker;

import com.zenroza.qustodioapp.installedapps.InstalledApps;
import com.zenroza.qustodioapp.model.DeviceActivityMonitor;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.reporter.DeviceOptionsReporter;

import displaynotifications.TimeoutNotifications;

import app.foreground.ForegroundAppDetector;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import draretec.NetworkMonitor;

import javax.inject.Provider;

import permissionmanager.PermissionManager;

import app.permissions.PermissionsReporter;
import app.permissions.SetupPermissions;

import app.sms.PhoneDialerDetector;

import socialmonitoring.SocialMonitoringReset;

import vpn.VpnSetup;

public final class DailyWorkerFactory implements Factory<PeriodicWork> {
  /**
   * The generic type, not the field name, says what each provider supplies: configProvider yields
   * SetupPermissions, networkProvider an AppBlocker, schedulerProvider a VpnSetup, and
   * sessionProvider a ServiceHelper, the type ServiceStateFactory builds.
   */
  private final Provider<ZenrozaStatus> statusProvider;

  private final Provider<DeviceActivityMonitor> monitorProvider;

  private final Provider<SetupPermissions> configProvider;

  private final Provider<PermissionsReporter> accountProvider;

  private final Provider<ForegroundAppDetector> settingsProvider;

  private final Provider<AppsDailyUsageManager> reporterProvider;

  private final Provider<AppStateManager> deviceProvider;

  private final Provider<VpnStateHolder> vpnProvider;

  private final Provider<AppBlocker> networkProvider;

  private final Provider<TimeoutNotifications> notifierProvider;

  private final Provider<PermissionManager> permissionProvider;

  private final Provider<DeviceOptionsReporter> optionsReporterProvider;

  private final Provider<VpnSetup> schedulerProvider;

  private final Provider<ServiceHelper> sessionProvider;

  private final Provider<PhoneDialerDetector> analyticsProvider;

  private final Provider<ActivityTracker> screenProvider;

  private final Provider<InstalledApps> installedAppsProvider;

  private final Provider<AppDetectionRepository> policyProvider;

  private final Provider<NetworkMonitor> usageProvider;

  private final Provider<SocialMonitoringReset> eventProvider;

  private final Provider<AccountAuthenticationRepository> clientProvider;

  private final Provider<AccountSetupRepository> dailyStatsProvider;

  /**
   * Supplies the CoroutineDispatcher, which is passed last to PeriodicWork; which dispatcher
   * arrives is decided where this provider is bound, not here.
   */
  private final Provider<CoroutineDispatcher> contextProvider;

  /**
   * Stores the 23 providers as given, with no null check and no get() call. A null provider goes
   * unnoticed until get() dereferences it and throws NullPointerException.
   */
  public DailyWorkerFactory(Provider<ZenrozaStatus> statusProvider,
      Provider<DeviceActivityMonitor> monitorProvider,
      Provider<SetupPermissions> configProvider, Provider<PermissionsReporter> accountProvider,
      Provider<ForegroundAppDetector> settingsProvider,
      Provider<AppsDailyUsageManager> reporterProvider, Provider<AppStateManager> deviceProvider,
      Provider<VpnStateHolder> vpnProvider, Provider<AppBlocker> networkProvider,
      Provider<TimeoutNotifications> notifierProvider,
      Provider<PermissionManager> permissionProvider,
      Provider<DeviceOptionsReporter> optionsReporterProvider,
      Provider<VpnSetup> schedulerProvider, Provider<ServiceHelper> sessionProvider,
      Provider<PhoneDialerDetector> analyticsProvider, Provider<ActivityTracker> screenProvider,
      Provider<InstalledApps> installedAppsProvider, Provider<AppDetectionRepository> policyProvider,
      Provider<NetworkMonitor> usageProvider, Provider<SocialMonitoringReset> eventProvider,
      Provider<AccountAuthenticationRepository> clientProvider,
      Provider<AccountSetupRepository> dailyStatsProvider,
      Provider<CoroutineDispatcher> contextProvider) {
    this.statusProvider = statusProvider;
    this.monitorProvider = monitorProvider;
    this.configProvider = configProvider;
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.reporterProvider = reporterProvider;
    this.deviceProvider = deviceProvider;
    this.vpnProvider = vpnProvider;
    this.networkProvider = networkProvider;
    this.notifierProvider = notifierProvider;
    this.permissionProvider = permissionProvider;
    this.optionsReporterProvider = optionsReporterProvider;
    this.schedulerProvider = schedulerProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.screenProvider = screenProvider;
    this.installedAppsProvider = installedAppsProvider;
    this.policyProvider = policyProvider;
    this.usageProvider = usageProvider;
    this.eventProvider = eventProvider;
    this.clientProvider = clientProvider;
    this.dailyStatsProvider = dailyStatsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are invoked in field order,
   * statusProvider first and contextProvider last. If one throws, the later ones are not called
   * and no PeriodicWork is built. The 23 parameter types of newDailyWorker are all distinct, so
   * two values passed in swapped positions fail to compile.
   */
  @Override
  public PeriodicWork get() {
    return newDailyWorker(statusProvider.get(), monitorProvider.get(), configProvider.get(), accountProvider.get(), settingsProvider.get(), reporterProvider.get(), deviceProvider.get(), vpnProvider.get(), networkProvider.get(), notifierProvider.get(), permissionProvider.get(), optionsReporterProvider.get(), schedulerProvider.get(), sessionProvider.get(), analyticsProvider.get(), screenProvider.get(), installedAppsProvider.get(), policyProvider.get(), usageProvider.get(), eventProvider.get(), clientProvider.get(), dailyStatsProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor; it too only stores the providers. When a dependency is
   * added or removed, this list must stay in step with the constructor, get() and newDailyWorker.
   */
  public static DailyWorkerFactory create(Provider<ZenrozaStatus> statusProvider,
      Provider<DeviceActivityMonitor> monitorProvider,
      Provider<SetupPermissions> configProvider, Provider<PermissionsReporter> accountProvider,
      Provider<ForegroundAppDetector> settingsProvider,
      Provider<AppsDailyUsageManager> reporterProvider, Provider<AppStateManager> deviceProvider,
      Provider<VpnStateHolder> vpnProvider, Provider<AppBlocker> networkProvider,
      Provider<TimeoutNotifications> notifierProvider,
      Provider<PermissionManager> permissionProvider,
      Provider<DeviceOptionsReporter> optionsReporterProvider,
      Provider<VpnSetup> schedulerProvider, Provider<ServiceHelper> sessionProvider,
      Provider<PhoneDialerDetector> analyticsProvider, Provider<ActivityTracker> screenProvider,
      Provider<InstalledApps> installedAppsProvider, Provider<AppDetectionRepository> policyProvider,
      Provider<NetworkMonitor> usageProvider, Provider<SocialMonitoringReset> eventProvider,
      Provider<AccountAuthenticationRepository> clientProvider,
      Provider<AccountSetupRepository> dailyStatsProvider,
      Provider<CoroutineDispatcher> contextProvider) {
    return new DailyWorkerFactory(statusProvider, monitorProvider, configProvider, accountProvider, settingsProvider, reporterProvider, deviceProvider, vpnProvider, networkProvider, notifierProvider, permissionProvider, optionsReporterProvider, schedulerProvider, sessionProvider, analyticsProvider, screenProvider, installedAppsProvider, policyProvider, usageProvider, eventProvider, clientProvider, dailyStatsProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds all 23 values build a PeriodicWork without providers. get()
   * goes through this method, so both paths construct the same way; each call makes a new instance
   * and passes every argument on unchanged, nulls included.
   */
  public static PeriodicWork newDailyWorker(ZenrozaStatus status, DeviceActivityMonitor monitor,
      SetupPermissions config, PermissionsReporter account, ForegroundAppDetector settings,
      AppsDailyUsageManager reporter, AppStateManager device, VpnStateHolder vpn,
      AppBlocker network, TimeoutNotifications notifier, PermissionManager permission,
      DeviceOptionsReporter optionsReporter, VpnSetup scheduler, ServiceHelper session,
      PhoneDialerDetector analytics, ActivityTracker screen, InstalledApps installedApps,
      AppDetectionRepository policy, NetworkMonitor usage, SocialMonitoringReset event,
      AccountAuthenticationRepository client, AccountSetupRepository dailyStats,
      CoroutineDispatcher context) {
    // Arguments are positional here. The names follow the fields rather than the types: network
    // holds the AppBlocker and usage the NetworkMonitor.
    return new PeriodicWork(status, monitor, config, account, settings, reporter, device, vpn, network, notifier, permission, optionsReporter, scheduler, session, analytics, screen, installedApps, policy, usage, event, client, dailyStats, context);
  }
}
