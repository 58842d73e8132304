package app.check;

import accountauth.AccountAuthenticationRepository;
import accountauth.AccountSetupRepository;

import activitytracking.ActivityTracker;

import appdetection.AppDetectionRepository;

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

import j8.d_2;

import L8.F_2;

import network.NetworkMonitor;

import o8.a_2;

import permissionmanager.PermissionManager;

import app.permissions.PermissionsReporter;
import app.permissions.SetupPermissions;

import app.sms.PhoneDialerDetector;

import socialmonitoring.SocialMonitoringReset;

import vpn.VpnSetup;

/**
 * Builds a PeriodicWork, not a DailyWorker, from 23 suppliers. Field names do not follow their
 * types, so go by each field's type parameter. It must match the newDailyWorker parameter in the
 * same position.
 */
public final class DailyWorkerFactory implements d_2<PeriodicWork> {
  private final a_2<ZenrozaStatus> statusProvider;

  private final a_2<DeviceActivityMonitor> monitorProvider;

  private final a_2<SetupPermissions> configProvider;

  private final a_2<PermissionsReporter> accountProvider;

  private final a_2<ForegroundAppDetector> settingsProvider;

  private final a_2<AppsDailyUsageManager> reporterProvider;

  private final a_2<AppStateManager> deviceProvider;

  private final a_2<VpnStateHolder> vpnProvider;

  private final a_2<AppBlocker> networkProvider;

  private final a_2<TimeoutNotifications> notifierProvider;

  private final a_2<PermissionManager> permissionProvider;

  private final a_2<DeviceOptionsReporter> optionsReporterProvider;

  private final a_2<VpnSetup> schedulerProvider;

  private final a_2<ServiceHelper> sessionProvider;

  private final a_2<PhoneDialerDetector> analyticsProvider;

  private final a_2<ActivityTracker> screenProvider;

  private final a_2<InstalledApps> installedAppsProvider;

  private final a_2<AppDetectionRepository> policyProvider;

  private final a_2<NetworkMonitor> usageProvider;

  private final a_2<SocialMonitoringReset> eventProvider;

  private final a_2<AccountAuthenticationRepository> clientProvider;

  private final a_2<AccountSetupRepository> dailyStatsProvider;

  private final a_2<F_2> contextProvider;

  /**
   * Stores the suppliers without calling any of them, so nothing is built until get(). Arguments
   * are positional: the order here, in create(), in get() and in newDailyWorker must stay aligned.
   */
  public DailyWorkerFactory(a_2<ZenrozaStatus> statusProvider,
      a_2<DeviceActivityMonitor> monitorProvider,
      a_2<SetupPermissions> configProvider, a_2<PermissionsReporter> accountProvider,
      a_2<ForegroundAppDetector> settingsProvider,
      a_2<AppsDailyUsageManager> reporterProvider, a_2<AppStateManager> deviceProvider,
      a_2<VpnStateHolder> vpnProvider, a_2<AppBlocker> networkProvider,
      a_2<TimeoutNotifications> notifierProvider,
      a_2<PermissionManager> permissionProvider,
      a_2<DeviceOptionsReporter> optionsReporterProvider,
      a_2<VpnSetup> schedulerProvider, a_2<ServiceHelper> sessionProvider,
      a_2<PhoneDialerDetector> analyticsProvider, a_2<ActivityTracker> screenProvider,
      a_2<InstalledApps> installedAppsProvider, a_2<AppDetectionRepository> policyProvider,
      a_2<NetworkMonitor> usageProvider, a_2<SocialMonitoringReset> eventProvider,
      a_2<AccountAuthenticationRepository> clientProvider,
      a_2<AccountSetupRepository> dailyStatsProvider,
      a_2<F_2> contextProvider) {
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
   * Calls get() on every supplier once, left to right in argument order, and returns a new
   * PeriodicWork each time. No instance is cached here. If a supplier throws, the later ones are
   * not called and no PeriodicWork is built.
   */
  @Override
  public PeriodicWork get() {
    return newDailyWorker(statusProvider.get(), monitorProvider.get(), configProvider.get(), accountProvider.get(), settingsProvider.get(), reporterProvider.get(), deviceProvider.get(), vpnProvider.get(), networkProvider.get(), notifierProvider.get(), permissionProvider.get(), optionsReporterProvider.get(), schedulerProvider.get(), sessionProvider.get(), analyticsProvider.get(), screenProvider.get(), installedAppsProvider.get(), policyProvider.get(), usageProvider.get(), eventProvider.get(), clientProvider.get(), dailyStatsProvider.get(), contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same 23 arguments in the same order.
   */
  public static DailyWorkerFactory create(a_2<ZenrozaStatus> statusProvider,
      a_2<DeviceActivityMonitor> monitorProvider,
      a_2<SetupPermissions> configProvider, a_2<PermissionsReporter> accountProvider,
      a_2<ForegroundAppDetector> settingsProvider,
      a_2<AppsDailyUsageManager> reporterProvider, a_2<AppStateManager> deviceProvider,
      a_2<VpnStateHolder> vpnProvider, a_2<AppBlocker> networkProvider,
      a_2<TimeoutNotifications> notifierProvider,
      a_2<PermissionManager> permissionProvider,
      a_2<DeviceOptionsReporter> optionsReporterProvider,
      a_2<VpnSetup> schedulerProvider, a_2<ServiceHelper> sessionProvider,
      a_2<PhoneDialerDetector> analyticsProvider, a_2<ActivityTracker> screenProvider,
      a_2<InstalledApps> installedAppsProvider, a_2<AppDetectionRepository> policyProvider,
      a_2<NetworkMonitor> usageProvider, a_2<SocialMonitoringReset> eventProvider,
      a_2<AccountAuthenticationRepository> clientProvider,
      a_2<AccountSetupRepository> dailyStatsProvider,
      a_2<F_2> contextProvider) {
    return new DailyWorkerFactory(statusProvider, monitorProvider, configProvider, accountProvider, settingsProvider, reporterProvider, deviceProvider, vpnProvider, networkProvider, notifierProvider, permissionProvider, optionsReporterProvider, schedulerProvider, sessionProvider, analyticsProvider, screenProvider, installedAppsProvider, policyProvider, usageProvider, eventProvider, clientProvider, dailyStatsProvider, contextProvider);
  }

  /**
   * Builds a PeriodicWork from ready values, without going through the suppliers. Parameters map
   * one to one onto the PeriodicWork constructor. Adding a dependency means changing this
   * signature, create(), the constructor, the fields and get() together.
   */
  public static PeriodicWork newDailyWorker(ZenrozaStatus status, DeviceActivityMonitor monitor,
      SetupPermissions config, PermissionsReporter account, ForegroundAppDetector settings,
      AppsDailyUsageManager reporter, AppStateManager device, VpnStateHolder vpn,
      AppBlocker network, TimeoutNotifications notifier, PermissionManager permission,
      DeviceOptionsReporter optionsReporter, VpnSetup scheduler, ServiceHelper session,
      PhoneDialerDetector analytics, ActivityTracker screen, InstalledApps installedApps,
      AppDetectionRepository policy, NetworkMonitor usage, SocialMonitoringReset event,
      AccountAuthenticationRepository client, AccountSetupRepository dailyStats,
      F_2 context) {
    return new PeriodicWork(status, monitor, config, account, settings, reporter, device, vpn, network, notifier, permission, optionsReporter, scheduler, session, analytics, screen, installedApps, policy, usage, event, client, dailyStats, context);
  }
}
