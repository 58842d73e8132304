package app.di;

import android.content.Context;

import com.zenroza.flags.Flags;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.ZenrozaAppInjector;
import com.zenroza.qustodioapp.accessibility.AccessibilityService;
import com.zenroza.qustodioapp.callsandsms.call.CallOnProcess;
import com.zenroza.qustodioapp.callsandsms.sms.SmsOnReceived;
import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase;
import com.zenroza.qustodioapp.installedapps.InstalledApps;
import com.zenroza.qustodioapp.installedapps.InstalledAppsRealTimeReceiver;
import com.zenroza.qustodioapp.installedapps.InstalledAppsRepository;
import com.zenroza.qustodioapp.ixdelia.IxdeLia;
import com.zenroza.qustodioapp.model.DeviceActivityMonitor;
import com.zenroza.qustodioapp.model.DeviceActivityMonitor_Factory;
import com.zenroza.qustodioapp.model.TrustedContactStatus;
import com.zenroza.qustodioapp.model.TrustedContactStatus_MembersInjector;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.qinit.QInitLoader;
import com.zenroza.qustodioapp.receiver.DeviceBootReceiver;
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;
import com.zenroza.qustodioapp.reporter.DeviceOptionsReporter;
import com.zenroza.qustodioapp.service.DailyWorker;
import com.zenroza.qustodioapp.service.ZenrozaService;
import com.zenroza.qustodioapp.service.messaging.FirebaseMessagingService;
import com.zenroza.qustodioapp.service.messaging.interpreter.MessageV1Interpreter;
import com.zenroza.qustodioapp.ui.blocker.overlay.OverlayBlocker;
import com.zenroza.qustodioapp.ui.kidexperience.notification.framework.AlbeFenNotificationDismissReceiver;
import com.zenroza.qustodioapp.ui.onboarding.steps.OnBoardingActivity;
import com.zenroza.qustodioapp.ui.onboarding.steps.welcome.WelcomeFragment;
import com.zenroza.qustodioapp.ui.panicbutton.livedata.QPresenter;
import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity;
import com.zenroza.qustodioapp.ui.meldato.MeldaToActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsActivity;
import com.zenroza.qustodioapp.ui.passwordrequest.blocker.SettingsPasswordRequestActivity;
import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonActivity;
import dagger.android.support.DaggerAppCompatActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity;
import app.onboarding.activatepermission.ActivatePermissionFragment;
import app.onboarding.activatepermission.ActivatePermissionViewModel;
import app.onboarding.activatepermission.ActivatePollingPermissionViewModel;
import app.onboarding.activatepermission.ControllerMembersInjector;
import app.inject2.ViewInjector;
import com.zenroza.qustodioapp.upgrade.version.Version1;
import com.zenroza.qustodioapp.upgrade.version.Version1_MembersInjector;
import com.zenroza.qustodioapp.upgrade.version.Version3;
import com.zenroza.qustodioapp.upgrade.version.Version3_MembersInjector;
import com.zenroza.qustodioapp.upgrade.version.Version4;
import com.zenroza.qustodioapp.upgrade.version.Version4_MembersInjector;
import com.zenroza.qustodioapp.upgrade.version.Version5;
import com.zenroza.qustodioapp.upgrade.version.Version5_MembersInjector;
import com.zenroza.qustodioapp.upgrade.version.Version7;
import com.zenroza.qustodioapp.upgrade.version.Version7_MembersInjector;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.utils.AppSettingsFactory;
import com.zenroza.qustodioapp.workers.FeaturesStateReportWorker;
import com.zenroza.qustodioapp.workers.DownloadSiteClassificationWorker;
import com.zenroza.qustodioapp.workers.RequestUserAccountLicenseWorker;
import com.zenroza.qustodioapp.workers.UpdatePolicyWorker;
import com.zenroza.qustodioapp.workers.base.QWorker;
import com.zenroza.qustodioapp.domain.usecase.interactors.PolicyInteractor;
import com.zenroza.qustodioapp.domain.usecase.interactors.RequestUserAccountLicenseInteractor;
import com.zenroza.qustodioapp.domain.usecase.interactors.SiteClassificationInteractor;
import sites.SitesRepository;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import account.AccountManager;
import accountauth.AccountAuthenticationRepository;
import accountauth.AccountRepository;
import accountauth.AccountSetupRepository;
import accountauth.ShutdownHandler;
import api.session.ApiClient;
import app.accessibility.AccessibilityMalfunctionDetector;
import app.accessibility.AccessibilityServiceActionsProvider;
import app.albefen.notification.AlbeFenNotificationHandler;
import app.analytics.AnalyticsTracker;
import app.autostart.XiaomiAutoStartManager;
import app.base.ContentObserverBase;
import app.base.InjectedAppBase;
import app.blocker.BlockerHelper;
import app.blocker2.AppBlockerController;
import app.blocker2.AppBlockerViewModel;
import app.blocking.AppBlocker;
import app.blocking.CallSmsFilter;
import app.blocking.CallSmsFilterInjector;
import app.blocking.EngineFactory;
import app.calls.CallLogObserver;
import app.check.DailyWorkerFactory;
import app.check.DailyWorkerMembersInjector;
import app.check.PeriodicWork;
import app.check.ServiceHelper;
import app.check.ServiceHelperMembersInjector;
import app.check.ServiceStateFactory;
import app.check.ZenrozaCheckRunnable;
import app.check.ZenrozaServiceMembersInjector;
import app.core.ProtectionComponentLocator;
import app.core.UpdateManager;
import app.core.UsageInfoInteractor;
import app.coroutines.CoroutineContextHolder;
import app.coroutines.CoroutineScopeProvider;
import app.coroutines.ProviderBackgroundScope;
import app.coroutines.ProviderCoroutineScope;
import app.detection.AppDetectionRepository;
import app.di.context.AppIconUtil;
import app.di.context.ContextFactory;
import app.foreground.ContextServiceFactory;
import app.foreground.ForegroundAppDetector;
import app.inject2.BaseNavigationFragment;
import app.inject2.ExternalNavigator;
import app.inject2.HelperFactory;
import app.inject2.ManagerFactory;
import app.inject2.ScreenRouter;
import app.location.AndroidLocationDataSource;
import app.location2.StartStopLocationMonitoringUseCase;
import app.miui.autostart.MiuiAutoStartChecker;
import app.overlay.ConfigSource;
import app.resources.ResourcesFetcher;
import app.permissions.PermissionsReporter;
import app.permissions.SetupPermissions;
import app.push.BasePushRegistrar;
import app.push.PushRegistrationStarter;
import app.push.RegistrarHolder;
import app.rules.DeviceRulesRepository;
import app.rules.DeviceRulesStore;
import app.services.AppServices;
import app.services.CoreServiceFactory;
import app.services.SyncDeviceSettings;
import app.setup.DeviceStateChecker;
import app.setup.InstalledPackageQuery;
import app.setup.Setup;
import app.setup.flags.FlagsFactory;
import com.zenroza.qustodioapp.reporter.data.repository.DeviceOptionsRepositoryImpl_Factory;
import com.zenroza.qustodioapp.reporter.domain.usecase.SyncOnSetupDeviceOptionsUseCase_Factory;
import app.setup.flags.UpdateLicenseInFeatureFlagsUseCase;
import app.sms.PhoneDialerDetector;
import app.splash.SplashHelperFactory;
import app.sms.ReporterFactory;
import app.state.AppStateManager;
import app.upgrade.UpgradeExecutor;
import app.userrules.ComponentFactory;
import app.userrules2.UpdateUserRulesUseCase;
import app.userrules2.UserRulesUpdatedBroadcast;
import app.vpn.VpnRepository;
import app.windows.AccessibilityWindowScanner;
import app.windows.DisplayUtils;
import appusage.AppsDailyUsageManager;
import appusage.VpnStateHolder;
import callsandsms.SocialPrinoMexReporter;
import connectivity.ConnectivityStatusMonitor;
import core.NotificationHandler;
import crypto.CryptoManager;
import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import di.factory.ScreenStateReceiverFactory;
import di.factory.ScreenTime;
import di.factory.ServiceFactory;
import displaynotifications.ContextBoundFactory;
import displaynotifications.NotificationHelper;
import displaynotifications.TimeoutNotifications;
import draretec.NetworkMonitor;
import draretec.multiwindows.MultiWindowsDrareTecBlockActionsImpl;
import draretec.multiwindows.MultiWindowsDrareTecView;
import featureflags.KidsExperienceWebViewFlag;
import identity.ClientIdentification;
import ixdelia.IxdeLiaRepository;
import launcher.AppBlockPolicy;
import location.LocationRepository;
import device.LocationProvider;
import panic.PanicModeManager;
import panic.PanicModeManagerMembersInjector;
import panicmode.BasePanicNotifier;
import panicmode.TrustedContactNotifier;
import panicmode.TrustedContactNotifierFactory;
import panicmode2.LocationFragment;
import permissionmanager.PermissionManager;
import policy.NavigationPolicyEngine;
import push.PushMessageHandler;
import rules.UserRulesRepository;
import sms.parse.SmsObserver;
import sms.parse.SmsParser;
import socialmonitoring.SocialMonitoringReporter;
import socialmonitoring.SocialMonitoringReset;
import solbetix.PolicyEnforcer;
import solbetix.SolbeTixViewModel;
import storage.PreferencesStore;
import tracking.ActivityTracker;
import vpn.VpnModuleFactory;
import vpn.VpnSetup;
import com.zenroza.qustodioapp.screentime.ScreenStateReceiver;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The component as Dagger would generate it from AppComponent and AppModule, written out by hand.
 * Objects that keep state in memory (status and its listeners, caches of stored values, running
 * coroutine scopes, registered callbacks, serializing locks) are built once for the graph, wrapped
 * in DoubleCheck as Dagger does for @Singleton; stateless helpers and view models are built anew.
 */
public final class DaggerAppComponent implements AppComponent {

  private final AppModule appModule;

  private final ZenrozaApp application;

  private final Context context;

  private final CoroutineScopeProvider coroutineScopeProvider;

  private final CoroutineContextHolder coroutineContextProvider;

  private Provider<ZenrozaApp> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<CoroutineScopeProvider> coroutineScopeProviderProvider;

  private Provider<CoroutineContextHolder> coroutineContextProviderProvider;

  private Provider<CoroutineDispatcher> mainDispatcherProvider;

  private Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<ProviderCoroutineScope> providerCoroutineScopeProvider;

  private Provider<ProviderBackgroundScope> providerBackgroundScopeProvider;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<PreferencesStore> preferencesStoreProvider;

  private Provider<AppStateManager> appStateManagerProvider;

  private Provider<CryptoManager> cryptoManagerProvider;

  private Provider<QInitLoader> qInitLoaderProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<InstalledPackageQuery> installedPackageQueryProvider;

  private Provider<AppIconUtil> appIconUtilProvider;

  private Provider<VpnSetup> vpnSetupProvider;

  private Provider<VpnModuleFactory> vpnModuleFactoryProvider;

  private Provider<ApiClient> apiClientProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<AppServices> appServicesProvider;

  private Provider<NavigationPolicyEngine> navigationPolicyEngineProvider;

  private Provider<ActivityTracker> activityTrackerProvider;

  private Provider<ZenrozaRoomDatabase> databaseProvider;

  private Provider<LocationProvider> locationProviderProvider;

  private Provider<CallSmsFilter> callSmsFilterProvider;

  private Provider<Flags.Companion> flagsProvider;

  private Provider<AccessibilityMalfunctionDetector> accessibilityMalfunctionDetectorProvider;

  private Provider<DeviceStateChecker> deviceStateCheckerProvider;

  private Provider<ZenrozaStatus> zenrozaStatusProvider;

  private Provider<XiaomiAutoStartManager> xiaomiAutoStartManagerProvider;

  private Provider<AppDetectionRepository> appDetectionRepositoryProvider;

  private Provider<SetupPermissions> setupPermissionsProvider;

  private Provider<ServiceHelper> serviceHelperProvider;

  private Provider<DeviceRulesStore> deviceRulesStoreProvider;

  private Provider<DeviceOptionsReporter> deviceOptionsReporterProvider;

  private Provider<VpnRepository> vpnRepositoryProvider;

  private Provider<Setup> setupProvider;

  private Provider<AccountAuthenticationRepository> accountAuthenticationRepositoryProvider;

  private Provider<AccountSetupRepository> accountSetupRepositoryProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<UserRulesRepository> userRulesRepositoryProvider;

  private Provider<ConfigDeviceReporter> configDeviceReporterProvider;

  private Provider<PermissionsReporter> permissionsReporterProvider;

  private Provider<AppsDailyUsageManager> appsDailyUsageManagerProvider;

  private Provider<IxdeLia> ixdeLiaProvider;

  private Provider<DeviceActivityMonitor> deviceActivityMonitorProvider;

  private Provider<UpdateUserRulesUseCase> updateUserRulesUseCaseProvider;

  private Provider<UsageInfoInteractor> usageInfoInteractorProvider;

  private Provider<SyncDeviceSettings> syncDeviceSettingsProvider;

  private Provider<InstalledApps> installedAppsProvider;

  private Provider<UpdateLicenseInFeatureFlagsUseCase> updateLicenseInFeatureFlagsUseCaseProvider;

  private Provider<LocationRepository> locationRepositoryProvider;

  private Provider<StartStopLocationMonitoringUseCase> startStopLocationMonitoringUseCaseProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<ScreenTime> screenTimeProvider;

  private Provider<ScreenStateReceiver> screenStateReceiverProvider;

  private Provider<ScreenRouter> screenRouterProvider;

  private Provider<ExternalNavigator> externalNavigatorProvider;

  private Provider<ConfigSource> overlayConfigSourceProvider;

  private Provider<BlockerHelper> blockerHelperProvider;

  private Provider<TrustedContactNotifier> trustedContactNotifierProvider;

  private Provider<PhoneDialerDetector> phoneDialerDetectorProvider;

  private Provider<NetworkMonitor> networkMonitorProvider;

  private Provider<AppBlocker> appBlockerProvider;

  private Provider<TimeoutNotifications> timeoutNotificationsProvider;

  private Provider<ForegroundAppDetector> foregroundAppDetectorProvider;

  private Provider<PeriodicWork> periodicWorkProvider;

  private Provider<UpgradeExecutor> upgradeExecutorProvider;

  private Provider<config.ConfigSource> configSourceProvider;

  private Provider<ShutdownHandler> shutdownHandlerProvider;

  private Provider<UpdateManager> updateManagerProvider;

  private DaggerAppComponent(AppModule appModule, ZenrozaApp application, Context context,
      CoroutineScopeProvider coroutineScopeProvider,
      CoroutineContextHolder coroutineContextProvider) {
    this.appModule = appModule;
    this.application = application;
    this.context = context;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    initialize();
  }

  public static AppComponent.AppComponentBuilder appComponentBuilder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    this.applicationProvider = () -> application;
    this.contextProvider = () -> context;
    this.coroutineScopeProviderProvider = () -> coroutineScopeProvider;
    this.coroutineContextProviderProvider = () -> coroutineContextProvider;
    // AppModule binds CoroutineDispatcher three times without a qualifier; each consumer below
    // takes the one its parameter name asks for (main, default or io).
    this.mainDispatcherProvider = AppNavigationFactory.create(appModule);
    this.defaultDispatcherProvider = AppLifecycleFactory.create(appModule);
    this.ioDispatcherProvider = AppServicesFactory.create(appModule);
    this.providerCoroutineScopeProvider = DoubleCheck.provider(SessionManagerFactory.create(appModule, coroutineContextProviderProvider, coroutineScopeProviderProvider));
    this.providerBackgroundScopeProvider = DoubleCheck.provider(SessionHolderFactory.create(appModule, coroutineContextProviderProvider, coroutineScopeProviderProvider));
    // AppSettings reads its values once, when built: one instance for the graph, so all see each write.
    this.appSettingsProvider = DoubleCheck.provider(AppSettingsFactory.create(contextProvider));
    this.preferencesStoreProvider = () -> new PreferencesStore(context);
    this.appStateManagerProvider = DoubleCheck.provider(() -> new AppStateManager(preferencesStoreProvider.get()));
    this.cryptoManagerProvider = DoubleCheck.provider(() -> new CryptoManager(context, preferencesStoreProvider.get()));
    this.qInitLoaderProvider = DoubleCheck.provider(() -> new QInitLoader(context));
    this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTracker::new);
    this.installedPackageQueryProvider = () -> new InstalledPackageQuery(context);
    this.appIconUtilProvider = ContextFactory.create(contextProvider);
    this.vpnSetupProvider = () -> new VpnSetup(context);
    this.vpnModuleFactoryProvider = DoubleCheck.provider(() -> new VpnModuleFactory(context));
    this.apiClientProvider = TimeProviderFactory.create(appModule, applicationProvider);
    this.accountManagerProvider = ConfigSourceFactory.create(appModule, applicationProvider);
    this.appServicesProvider = SettingsStoreFactory.create(appModule, applicationProvider);
    this.navigationPolicyEngineProvider = ProfileStoreFactory.create(appModule, applicationProvider);
    this.activityTrackerProvider = ProfileRepositoryFactory.create(appModule);
    this.databaseProvider = DatabaseFactory.create(appModule, applicationProvider);
    this.locationProviderProvider = LocationProviderFactory.create(appModule, applicationProvider);
    this.callSmsFilterProvider = DeviceInfoProviderFactory.create(appModule, contextProvider);
    this.flagsProvider = FeatureFlagsFactory.create(appModule);
    this.accessibilityMalfunctionDetectorProvider = () -> new AccessibilityMalfunctionDetector(context);
    this.deviceStateCheckerProvider = DeviceRepositoryFactory.create(appModule, contextProvider, accessibilityMalfunctionDetectorProvider);
    this.zenrozaStatusProvider = DoubleCheck.provider(ZenrozaStatusFactory.create(appModule, deviceStateCheckerProvider, appStateManagerProvider));
    this.xiaomiAutoStartManagerProvider = () -> new XiaomiAutoStartManager(new MiuiAutoStartChecker(context));
    this.appDetectionRepositoryProvider = () -> new AppDetectionRepository(context);
    this.setupPermissionsProvider = DoubleCheck.provider(() -> new SetupPermissions(context, zenrozaStatusProvider.get(), appStateManagerProvider.get(), appSettingsProvider.get(), deviceStateCheckerProvider.get(), appDetectionRepositoryProvider.get(), vpnModuleFactoryProvider.get(), vpnSetupProvider.get(), xiaomiAutoStartManagerProvider.get(), mainDispatcherProvider.get(), defaultDispatcherProvider.get()));
    this.serviceHelperProvider = ServiceStateFactory.create(applicationProvider, appSettingsProvider, zenrozaStatusProvider);
    this.deviceRulesStoreProvider = DoubleCheck.provider(() -> new DeviceRulesStore(preferencesStoreProvider.get()));
    this.deviceOptionsReporterProvider = DoubleCheck.provider(() -> new DeviceOptionsReporter(apiClientProvider.get(), vpnSetupProvider.get(), setupPermissionsProvider.get(), preferencesStoreProvider.get()));
    this.vpnRepositoryProvider = DoubleCheck.provider(() -> new VpnRepository(vpnModuleFactoryProvider.get(), ioDispatcherProvider.get()));
    this.setupProvider = DoubleCheck.provider(() -> new Setup(application, appSettingsProvider.get(), serviceHelperProvider.get(), analyticsTrackerProvider.get(), cryptoManagerProvider.get(), zenrozaStatusProvider.get(), context, deviceRulesStoreProvider.get(), deviceOptionsReporterProvider.get(), vpnRepositoryProvider.get(), xiaomiAutoStartManagerProvider.get(), ioDispatcherProvider.get(), SyncOnSetupDeviceOptionsUseCase_Factory.create(DeviceOptionsRepositoryImpl_Factory.create(preferencesStoreProvider::get, configDeviceReporterProvider)::get).get()));
    // The account repositories hold state read at construction: one instance each for the graph.
    this.accountAuthenticationRepositoryProvider = DoubleCheck.provider(() -> new AccountAuthenticationRepository(apiClientProvider.get(), setupProvider.get(), installedPackageQueryProvider.get(), deviceStateCheckerProvider.get(), qInitLoaderProvider.get(), preferencesStoreProvider.get()));
    this.accountSetupRepositoryProvider = DoubleCheck.provider(() -> new AccountSetupRepository(appSettingsProvider.get(), apiClientProvider.get(), accountAuthenticationRepositoryProvider.get(), setupProvider.get(), vpnSetupProvider.get(), preferencesStoreProvider.get(), ioDispatcherProvider.get(), appStateManagerProvider.get()));
    this.accountRepositoryProvider = () -> new AccountRepository(accountAuthenticationRepositoryProvider.get(), accountSetupRepositoryProvider.get());
    this.userRulesRepositoryProvider = (Provider) DoubleCheck.provider(ComponentFactory.create(deviceRulesStoreProvider, () -> new DeviceRulesRepository(apiClientProvider.get()), accountRepositoryProvider));
    this.configDeviceReporterProvider = DoubleCheck.provider(ConfigDeviceReporterFactory.create(appModule, accountManagerProvider, appSettingsProvider, deviceStateCheckerProvider));
    this.permissionsReporterProvider = DoubleCheck.provider(() -> appModule.provideDeviceSetup(setupPermissionsProvider.get(), configDeviceReporterProvider.get(), deviceStateCheckerProvider.get(), appSettingsProvider.get(), vpnSetupProvider.get(), xiaomiAutoStartManagerProvider.get()));
    this.appsDailyUsageManagerProvider = DoubleCheck.provider(() -> appModule.provideAppsDailyUsage(databaseProvider.get(), installedPackageQueryProvider.get(), appIconUtilProvider.get(), deviceStateCheckerProvider.get(), apiClientProvider.get(), accountAuthenticationRepositoryProvider.get(), accountSetupRepositoryProvider.get()));
    this.ixdeLiaProvider = DoubleCheck.provider(() -> new IxdeLia(context, appStateManagerProvider.get(), new IxdeLiaRepository(apiClientProvider.get(), accountAuthenticationRepositoryProvider.get(), accountSetupRepositoryProvider.get(), userRulesRepositoryProvider.get(), new ClientIdentification(DoubleCheck.lazy(accountAuthenticationRepositoryProvider), DoubleCheck.lazy(accountSetupRepositoryProvider)), deviceStateCheckerProvider.get(), preferencesStoreProvider.get()), vpnModuleFactoryProvider.get(), vpnSetupProvider.get(), setupPermissionsProvider.get(), zenrozaStatusProvider.get(), new ConnectivityStatusMonitor(context), ioDispatcherProvider.get()));
    this.deviceActivityMonitorProvider = DoubleCheck.provider(DeviceActivityMonitor_Factory.create(contextProvider, appStateManagerProvider, ixdeLiaProvider));
    this.updateUserRulesUseCaseProvider = DoubleCheck.provider(() -> new UpdateUserRulesUseCase(userRulesRepositoryProvider.get(), accountSetupRepositoryProvider.get(), appSettingsProvider.get(), zenrozaStatusProvider.get(), serviceHelperProvider.get(), databaseProvider.get(), appsDailyUsageManagerProvider.get(), deviceActivityMonitorProvider.get(), new UserRulesUpdatedBroadcast(context)));
    this.usageInfoInteractorProvider = DoubleCheck.provider(() -> appModule.providePrinoMexSync(deviceStateCheckerProvider.get(), updateUserRulesUseCaseProvider.get(), appsDailyUsageManagerProvider.get(), apiClientProvider.get(), accountAuthenticationRepositoryProvider.get(), accountSetupRepositoryProvider.get(), databaseProvider.get()));
    this.syncDeviceSettingsProvider = CoreServiceFactory.create(contextProvider, accountManagerProvider, appSettingsProvider, deviceStateCheckerProvider, vpnModuleFactoryProvider, ioDispatcherProvider);
    this.installedAppsProvider = DoubleCheck.provider(() -> new InstalledApps(new InstalledAppsRepository(context, databaseProvider.get(), appIconUtilProvider.get()), apiClientProvider.get(), accountAuthenticationRepositoryProvider.get(), accountSetupRepositoryProvider.get()));
    this.updateLicenseInFeatureFlagsUseCaseProvider = FlagsFactory.of(accountSetupRepositoryProvider, flagsProvider);
    this.locationRepositoryProvider = () -> new LocationRepository(context, databaseProvider.get().locationDao(), new AndroidLocationDataSource(context, di.providers.HelperProvider.provide(context), di.providers.GeocoderProvider.provide(context)));
    this.startStopLocationMonitoringUseCaseProvider = DoubleCheck.provider(() -> new StartStopLocationMonitoringUseCase(locationRepositoryProvider.get(), providerBackgroundScopeProvider.get()));
    this.notificationHelperProvider = DoubleCheck.provider(ContextBoundFactory.of(contextProvider));
    // Screen time writes to the database in its scope: a background dispatcher (ioDispatcherProvider is Dispatchers.Default).
    this.screenTimeProvider = DoubleCheck.provider(ServiceFactory.create(usageInfoInteractorProvider, deviceActivityMonitorProvider, appSettingsProvider, zenrozaStatusProvider, ixdeLiaProvider, activityTrackerProvider, ioDispatcherProvider, databaseProvider));
    this.screenStateReceiverProvider = ScreenStateReceiverFactory.create(screenTimeProvider);
    this.screenRouterProvider = ManagerFactory.create(contextProvider, userRulesRepositoryProvider, zenrozaStatusProvider, syncDeviceSettingsProvider, setupPermissionsProvider, appServicesProvider, appStateManagerProvider);
    this.externalNavigatorProvider = HelperFactory.create(contextProvider, installedPackageQueryProvider);
    this.overlayConfigSourceProvider = DoubleCheck.provider(() -> new ConfigSource(context, mainDispatcherProvider.get()));
    this.blockerHelperProvider = DoubleCheck.provider(() -> new BlockerHelper(context, setupPermissionsProvider.get(), overlayConfigSourceProvider.get(), externalNavigatorProvider.get(), mainDispatcherProvider.get()));
    this.trustedContactNotifierProvider = DoubleCheck.provider(TrustedContactNotifierFactory.create(contextProvider, providerCoroutineScopeProvider, userRulesRepositoryProvider));
    this.phoneDialerDetectorProvider = ReporterFactory.create(installedPackageQueryProvider);
    this.networkMonitorProvider = DoubleCheck.provider(() -> {
      AccessibilityServiceActionsProvider actionsProvider = new AccessibilityServiceActionsProvider();
      return new NetworkMonitor(new MultiWindowsDrareTecBlockActionsImpl(new MultiWindowsDrareTecView(context, mainDispatcherProvider.get()), actionsProvider, externalNavigatorProvider.get(), setupPermissionsProvider.get(), blockerHelperProvider.get()), actionsProvider);
    });
    this.appBlockerProvider = DoubleCheck.provider(EngineFactory.create(overlayConfigSourceProvider, activityTrackerProvider, callSmsFilterProvider, appsDailyUsageManagerProvider, () -> new AppBlockPolicy(context), trustedContactNotifierProvider, setupPermissionsProvider, navigationPolicyEngineProvider, syncDeviceSettingsProvider, applicationProvider, contextProvider, locationProviderProvider, blockerHelperProvider, ixdeLiaProvider, phoneDialerDetectorProvider, installedPackageQueryProvider, networkMonitorProvider));
    this.timeoutNotificationsProvider = DoubleCheck.provider(displaynotifications.ServiceFactory.of(notificationHelperProvider, callSmsFilterProvider, appsDailyUsageManagerProvider, installedPackageQueryProvider, activityTrackerProvider, contextProvider, ixdeLiaProvider, accountSetupRepositoryProvider, preferencesStoreProvider, mainDispatcherProvider));
    this.foregroundAppDetectorProvider = ContextServiceFactory.create(contextProvider, installedPackageQueryProvider);
    this.periodicWorkProvider = DailyWorkerFactory.create(zenrozaStatusProvider, deviceActivityMonitorProvider, setupPermissionsProvider, permissionsReporterProvider, foregroundAppDetectorProvider, appsDailyUsageManagerProvider, appStateManagerProvider, () -> new VpnStateHolder(context), appBlockerProvider, timeoutNotificationsProvider, () -> new PermissionManager(context), deviceOptionsReporterProvider, vpnSetupProvider, serviceHelperProvider, phoneDialerDetectorProvider, activityTrackerProvider, installedAppsProvider, appDetectionRepositoryProvider, networkMonitorProvider, () -> new SocialMonitoringReset(context), accountAuthenticationRepositoryProvider, accountSetupRepositoryProvider, ioDispatcherProvider);
    this.upgradeExecutorProvider = DoubleCheck.provider(() -> new UpgradeExecutor(preferencesStoreProvider.get(), installedPackageQueryProvider.get(), setupPermissionsProvider.get(), context, appStateManagerProvider.get()));
    this.configSourceProvider = DoubleCheck.provider(() -> new config.ConfigSource(qInitLoaderProvider.get(), context));
    this.shutdownHandlerProvider = () -> new ShutdownHandler(deviceStateCheckerProvider.get());
    this.updateManagerProvider = DoubleCheck.provider(UpdateManager::new);
  }

  /**
   * The injector factories by class, for the application, its activities and their fragments
   * alike. Activities and fragments not listed here fail in AndroidInjection with "No injector
   * factory bound".
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(SplashScreenActivity.class, (Provider) (Provider<SplashScreenActivityInjector.Builder>) SplashScreenActivityInjectorFactory::new);
    map.put(OnBoardingActivity.class, (Provider) (Provider<OnBoardingActivityInjector.Builder>) OnBoardingActivityInjectorFactory::new);
    map.put(WelcomeFragment.class, (Provider) (Provider<AndroidInjector.Factory<WelcomeFragment>>) () -> instance -> this::injectWelcomeFragment);
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.auth.signup.SignUpFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.auth.signup.SignUpFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = stepViewModel(new auth.signup.FormViewModel(accountRepositoryProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.auth.login.LoginFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.auth.login.LoginFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = stepViewModel(new login.LoginViewModel(accountRepositoryProvider.get(), qInitLoaderProvider.get(), new app.browser.BrowserLauncher(context, installedPackageQueryProvider.get(), externalNavigatorProvider.get())));
    });
    map.put(legaltext.TermsFragment.class, (Provider) (Provider<AndroidInjector.Factory<legaltext.TermsFragment>>) () -> instance -> this::injectLegalTextFragment);
    map.put(legaltext.PrivacyPolicyFragment.class, (Provider) (Provider<AndroidInjector.Factory<legaltext.PrivacyPolicyFragment>>) () -> instance -> this::injectLegalTextFragment);
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.parentKidSelector.ParentKidSelectorFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.parentKidSelector.ParentKidSelectorFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = uiViewModel(new com.zenroza.qustodioapp.ui.onboarding.steps.parentKidSelector.ParentKidSelectorViewModel(accountAuthenticationRepositoryProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.downloadParentsApp.DownloadParentsAppFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.downloadParentsApp.DownloadParentsAppFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = stepViewModel(new app.torbedex.TorbeDexViewModel(qInitLoaderProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup.DeviceSetupFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup.DeviceSetupFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = uiViewModel(new com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup.DeviceSetupViewModel(accountSetupRepositoryProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.selectProfile.SelectProfileFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.selectProfile.SelectProfileFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.sessionSettings = setupPermissionsProvider.get();
      fragment.viewModel = stepViewModel(new app.onboarding.profile.SelectProfileViewModel(accountSetupRepositoryProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.newKid.NewKidFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.newKid.NewKidFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = stepViewModel(new com.zenroza.qustodioapp.ui.onboarding.steps.newKid.NewKidViewModel(accountSetupRepositoryProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.chooseAvatar.ChooseAvatarFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.chooseAvatar.ChooseAvatarFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModelFactory = setupPermissionsProvider.get();
      fragment.viewModel = stepViewModel(new onboarding.steps.chooseavatar.ChooseAvatarViewModel(accountSetupRepositoryProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions.StartActivatePermissionsFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions.StartActivatePermissionsFragment>>) () -> instance -> fragment -> {
      injectActivatePermissionBaseFragment(fragment);
      app.onboarding2.PermissionsFragmentInjector.injectPresenter(fragment, uiViewModel(new app.onboarding2.PresenterFactory(accountSetupRepositoryProvider).get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity.class, (Provider) (Provider<DeviceProtectedActivityInjector.Factory>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.setService(deviceStateCheckerProvider.get());
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginActivity>>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.viewModel = new com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginViewModel(accountRepositoryProvider.get());
      activity.fragmentProvider = DoubleCheck.lazy((Provider<com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginFragment>) com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginFragment::new);
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginFragment>>) () -> instance -> fragment -> {
      DaggerFragment_MembersInjector.injectAndroidInjector(fragment, dispatchingAndroidInjectorOfObject());
      fragment.viewModel = ((com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginActivity) fragment.requireActivity()).viewModel;
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.welcomeautologin.WelcomeAutoLoginActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.welcomeautologin.WelcomeAutoLoginActivity>>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.setService(deviceStateCheckerProvider.get());
    });
    map.put(onboarding4.OnboardingDeviceProtectedFragment.class, (Provider) (Provider<AndroidInjector.Factory<onboarding4.OnboardingDeviceProtectedFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = stepViewModel(new onboarding4.OnboardingDeviceProtectedViewModel(accountSetupRepositoryProvider.get()));
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage.ActivateAppUsageAccessActivity.class, (Provider) (Provider<AppUsageAccessActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new usageaccess.AppUsageAccessFragment()));
    map.put(usageaccess.AppUsageAccessFragment.class, (Provider) (Provider<AndroidInjector.Factory<usageaccess.AppUsageAccessFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage.ActivateAppUsageAccessViewModel(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.autostart.ActivateXiaomiAutoStartActivity.class, (Provider) (Provider<XiaomiAutoStartActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new autostartguide.XiaomiAutoStartFragment()));
    map.put(autostartguide.XiaomiAutoStartFragment.class, (Provider) (Provider<AndroidInjector.Factory<autostartguide.XiaomiAutoStartFragment>>) () -> instance -> fragment -> {
      injectActivatePermissionFragment(fragment, new autostartguide.XiaomiAutoStartViewModel(ioDispatcherProvider.get()));
      fragment.xiaomiAutoStartManager = xiaomiAutoStartManagerProvider.get();
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.deviceadmin.ActivateDeviceAdminActivity.class, (Provider) (Provider<DeviceAdminActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new onboarding5.DeviceAdminFragment()));
    map.put(onboarding5.DeviceAdminFragment.class, (Provider) (Provider<AndroidInjector.Factory<onboarding5.DeviceAdminFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new onboarding5.ProtectionScreen()));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessActivity.class, (Provider) (Provider<NotificationAccessActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, app.injection.InstanceFactory::newInstance));
    map.put(app.injection.OnboardingFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.injection.OnboardingFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, app.injection.SessionFactory.newInstance(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity.class, (Provider) (Provider<RuntimePermissionsFromAppActivityInjector.Factory>) () -> instance -> activity -> {
      injectActivatePermissionActivity(activity, () -> new app.onboarding.batteryoptimization.BatteryOptimizationFragment());
      app.onboarding.batteryoptimization.PermissionsInjector.injectPresenter(activity, new com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppViewModel());
    });
    map.put(app.onboarding.batteryoptimization.BatteryOptimizationFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.onboarding.batteryoptimization.BatteryOptimizationFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, ((com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity) fragment.requireActivity()).viewModel));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsActivity.class, (Provider) (Provider<RuntimePermissionsFromSettingsActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsFragment()));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsViewModel(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic.ActivateAccessibilityGenericActivity.class, (Provider) (Provider<ActivateAccessibilityGenericActivityInjector.Builder>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new app.onboarding.OnboardingAccessibilityFragment()));
    map.put(app.onboarding.OnboardingAccessibilityFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.onboarding.OnboardingAccessibilityFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new app.onboarding.OnboardingAccessibilityViewModel(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.androidstock.ActivateAccessibilityAndroidStockActivity.class, (Provider) (Provider<ActivateAccessibilityAndroidStockActivityInjector.Builder>) () -> instance -> activity -> injectActivatePermissionActivity(activity, app.di2.MainComponentProvider.create(this::dispatchingAndroidInjectorOfObject, screenRouterProvider, externalNavigatorProvider, setupPermissionsProvider, serviceHelperProvider, appStateManagerProvider, vpnSetupProvider, app.di2.SecondaryComponentProvider.create(ioDispatcherProvider, deviceStateCheckerProvider, analyticsTrackerProvider, setupPermissionsProvider, appStateManagerProvider))));
    map.put(app.di2.AccessibilityOnboardingPage.class, (Provider) (Provider<app.di2.MainComponentInjector.Factory>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new app.di2.AccessibilityOnboardingScreen(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.samsung.ActivateAccessibilitySamsungActivity.class, (Provider) (Provider<ActivateAccessibilitySamsungActivityInjector.Builder>) () -> instance -> activity -> injectActivatePermissionActivity(activity, app.onboarding.ui.ModuleFactory.of(this::dispatchingAndroidInjectorOfObject, screenRouterProvider, externalNavigatorProvider, setupPermissionsProvider, serviceHelperProvider, appStateManagerProvider, vpnSetupProvider, app.onboarding.ui.HandlerFactory.of(ioDispatcherProvider, deviceStateCheckerProvider, analyticsTrackerProvider, setupPermissionsProvider, appStateManagerProvider))));
    map.put(app.onboarding.ui.OnboardingBulletsFragment.class, (Provider) (Provider<app.onboarding.ui.Component.Builder>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new app.onboarding.ui.AccessibilityActivationScreen(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi.ActivateAccessibilityXiaomiActivity.class, (Provider) (Provider<ActivateAccessibilityXiaomiActivityInjector.Builder>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new xiaomiguide.XiaomiAccessibilityFragment()));
    map.put(xiaomiguide.XiaomiAccessibilityFragment.class, (Provider) (Provider<AndroidInjector.Factory<xiaomiguide.XiaomiAccessibilityFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi.ActivateAccessibilityXiaomiViewModel(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola.ActivateAccessibilityMotorolaActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola.ActivateAccessibilityMotorolaActivity>>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new eb.PermissionActivityModel()));
    map.put(eb.PermissionActivityModel.class, (Provider) (Provider<AndroidInjector.Factory<eb.PermissionActivityModel>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.motorola.ActivateAccessibilityMotorolaViewModel(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.ActivateAccessibilityActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.ActivateAccessibilityActivity>>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new app.onboarding.OnboardingAccessibilityFragment()));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps.ActivateDisplayOverOtherAppsActivity.class, (Provider) (Provider<DisplayOverOtherAppsActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new onboarding.OverlayPermissionFragment()));
    map.put(onboarding.OverlayPermissionFragment.class, (Provider) (Provider<AndroidInjector.Factory<onboarding.OverlayPermissionFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new onboarding.OverlayPermissionViewModel(ioDispatcherProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity.class, (Provider) (Provider<VpnPermissionActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new app.ui.vpnpermission.VpnPermissionFragment()));
    map.put(app.ui.vpnpermission.VpnPermissionFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.ui.vpnpermission.VpnPermissionFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new app.ui.vpnpermission.VpnPermissionViewModel(vpnSetupProvider.get())));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.android10.InstallCertificateA10Activity.class, (Provider) (Provider<InstallCertificateA10ActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, app.inject.ServiceFactory.create(this::dispatchingAndroidInjectorOfObject, screenRouterProvider, externalNavigatorProvider, setupPermissionsProvider, serviceHelperProvider, appStateManagerProvider, vpnSetupProvider, this::installCertificateA10ViewModel)));
    map.put(app.inject.AlertInfoFragment.class, (Provider) (Provider<app.inject.ServiceInjector.Factory>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, installCertificateA10ViewModel()));
    map.put(com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity.class, (Provider) (Provider<InstallCertificateGenericActivityInjector.Factory>) () -> instance -> activity -> injectActivatePermissionActivity(activity, () -> new app.onboarding.certificate.InstallCertificateFragment()));
    map.put(app.onboarding.certificate.InstallCertificateFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.onboarding.certificate.InstallCertificateFragment>>) () -> instance -> fragment -> injectActivatePermissionFragment(fragment, new app.onboarding.certificate.InstallCertificateViewModel(vpnModuleFactoryProvider.get(), vpnSetupProvider.get(), ioDispatcherProvider.get(), ioDispatcherProvider.get(), new app.vpn.certificate.InstallCertificatePresenter(new app.onboarding.certificate.SimpleCertificateInstaller((com.zenroza.qustodioapp.ui.onboarding.activatepermissions.certificate.generic.framework.InstallCertificateGenericActivity) fragment.requireActivity())), new ResourcesFetcher(context, ioDispatcherProvider.get()), configDeviceReporterProvider.get())));
    map.put(MeldaToActivity.class, (Provider) (Provider<MeldaToActivityInjector.Builder>) () -> instance -> this::injectMeldaToActivity);
    map.put(com.zenroza.qustodioapp.ui.emergencycalls.EmergencyCallsActivity.class, (Provider) (Provider<EmergencyCallsActivityInjector.Factory>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.fragment = DoubleCheck.lazy((Provider<app.emergency.ui.EmergencyContactsFragment>) app.emergency.ui.EmergencyContactsFragment::new);
    });
    map.put(app.emergency.ui.EmergencyContactsFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.emergency.ui.EmergencyContactsFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = new app.emergency.ui.EmergencyContactsViewModel(appServicesProvider.get(), screenRouterProvider.get(), new app.calls.CallManager(context));
    });
    map.put(app.emergencycontacts.EmergencyContactsFragment.class, (Provider) (Provider<app.emergencycontacts.MeldaToSubcomponent.Builder>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      app.emergencycontacts.MeldaToFragmentMembersInjector.injectViewModel(fragment, meldaToStateFactory().get());
    });
    map.put(com.zenroza.qustodioapp.ui.appupdate.InAppUpdateActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.appupdate.InAppUpdateActivity>>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.viewModel = new com.zenroza.qustodioapp.ui.appupdate.UpdateViewModel();
    });
    map.put(com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity.class, (Provider) (Provider<DashboardActivityInjector.Factory>) () -> instance -> this::injectDashboardActivity);
    map.put(app.albefen.AlbeFenFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.albefen.AlbeFenFragment>>) () -> instance -> this::injectAlbeFenFragment);
    map.put(com.zenroza.qustodioapp.ui.kidexperience.appsusageinfodetail.PrinoMexInfoDetailActivity.class, (Provider) (Provider<PrinoMexInfoDetailActivityInjector.Factory>) () -> instance -> this::injectPrinoMexInfoDetailActivity);
    map.put(com.zenroza.qustodioapp.ui.kidexperience.webview.framework.AlbeFenWebViewActivity.class, (Provider) (Provider<AlbeFenWebViewActivityInjector.Factory>) () -> instance -> this::injectAlbeFenWebViewActivity);
    map.put(com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding.DashboardOnboardingActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding.DashboardOnboardingActivity>>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.fragmentProvider = DoubleCheck.lazy((Provider<com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding.DashboardOnboardingFragment>) com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding.DashboardOnboardingFragment::new);
    });
    map.put(com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding.DashboardOnboardingFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.kidexperience.dashboardonboarding.DashboardOnboardingFragment>>) () -> instance -> this::injectBaseNavigationFragment);
    map.put(PanicButtonActivity.class, (Provider) (Provider<PanicButtonActivityInjector.Factory>) () -> instance -> this::injectPanicButtonActivity);
    map.put(SetupPermissionsActivity.class, (Provider) (Provider<SetupPermissionsActivityInjector.Builder>) () -> instance -> this::injectDaggerActivity);
    map.put(onboarding3.OnboardingPermissionFragment.class, (Provider) (Provider<AndroidInjector.Factory<onboarding3.OnboardingPermissionFragment>>) () -> instance -> this::injectOnboardingPermissionFragment);
    map.put(SettingsPasswordRequestActivity.class, (Provider) (Provider<SettingsPasswordRequestActivityInjector.Builder>) () -> instance -> this::injectSettingsPasswordRequestActivity);
    map.put(ui.passwordrequest.PasswordRequestFragment.class, (Provider) (Provider<AndroidInjector.Factory<ui.passwordrequest.PasswordRequestFragment>>) () -> instance -> this::injectBaseNavigationFragment);
    map.put(com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity.class, (Provider) (Provider<BlockerActivityInjector.Factory>) () -> instance -> this::injectBlockerActivity);
    map.put(com.zenroza.qustodioapp.vpn.HttpEventVpnService.class, (Provider) (Provider<HttpEventVpnServiceInjector.Factory>) () -> instance -> this::injectHttpEventVpnService);
    map.put(com.zenroza.qustodioapp.ui.onboarding.chromeextension.ChromeExtensionActivity.class, (Provider) (Provider<ChromeExtensionActivityInjector.Factory>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.service = deviceStateCheckerProvider.get();
    });
    map.put(app.chromeextension.ChromeExtensionFragment.class, (Provider) (Provider<AndroidInjector.Factory<app.chromeextension.ChromeExtensionFragment>>) () -> instance -> fragment -> {
      injectBaseNavigationFragment(fragment);
      fragment.viewModel = chromeExtensionViewModel();
    });
    map.put(com.zenroza.qustodioapp.ui.onboarding.chromeextension.setup.ChromeExtensionSetupActivity.class, (Provider) (Provider<ChromeExtensionSetupActivityInjector.Factory>) () -> instance -> activity -> {
      injectDaggerActivity(activity);
      activity.viewModel = chromeExtensionViewModel();
    });
    map.put(com.zenroza.qustodioapp.ui.passwordrequest.login.LoginPasswordRequestActivity.class, (Provider) (Provider<LoginPasswordRequestActivityInjector.Factory>) () -> instance -> this::injectLoginPasswordRequestActivity);
    map.put(app.login.LoginFragment2.class, (Provider) (Provider<AndroidInjector.Factory<app.login.LoginFragment2>>) () -> instance -> this::injectBaseNavigationFragment);
    map.put(com.zenroza.qustodioapp.ui.parentssettings.ParentsSettingsActivity.class, (Provider) (Provider<ParentsSettingsActivityInjector.Factory>) () -> instance -> this::injectParentsSettingsActivity);
    map.put(com.zenroza.qustodioapp.ui.parentssettings.mainparentssettings.MainParentsSettingsFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.parentssettings.mainparentssettings.MainParentsSettingsFragment>>) () -> instance -> this::injectMainParentsSettingsFragment);
    map.put(com.zenroza.qustodioapp.ui.parentssettings.disableprotectionoptions.DisableProtectionOptionsFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.parentssettings.disableprotectionoptions.DisableProtectionOptionsFragment>>) () -> instance -> this::injectDisableProtectionOptionsFragment);
    map.put(com.zenroza.qustodioapp.ui.parentssettings.disableperiodprotection.DisablePeriodProtectionFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.parentssettings.disableperiodprotection.DisablePeriodProtectionFragment>>) () -> instance -> this::injectDisablePeriodProtectionFragment);
    map.put(com.zenroza.qustodioapp.ui.parentssettings.configurationdevice.ConfigurationDeviceFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.parentssettings.configurationdevice.ConfigurationDeviceFragment>>) () -> instance -> this::injectConfigurationDeviceFragment);
    map.put(com.zenroza.qustodioapp.ActivateBatterySaverSettingsActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ActivateBatterySaverSettingsActivity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.LoginActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.LoginActivity>>) () -> instance -> activity -> {
      injectWizardActivity(activity);
      activity.accountApi = new com.zenroza.qustodioapp.login.LoginManager(accountAuthenticationRepositoryProvider.get(), apiClientProvider.get());
      activity.accountStore = new com.zenroza.AccountStore(accountAuthenticationRepositoryProvider.get());
    });
    map.put(com.zenroza.qustodioapp.SurveyActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.SurveyActivity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.DeviceSetup1Activity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.DeviceSetup1Activity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.DeviceSetup2Activity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.DeviceSetup2Activity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.NewKid1Activity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.NewKid1Activity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.NewKid2Activity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.NewKid2Activity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.ActivateZenrozaUsageStatsActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ActivateZenrozaUsageStatsActivity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.PrivacyPolicyActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.PrivacyPolicyActivity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.SignUp1Activity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.SignUp1Activity>>) () -> instance -> this::injectWizardActivity);
    map.put(com.zenroza.qustodioapp.activities.SignUp2Activity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.SignUp2Activity>>) () -> instance -> activity -> {
      injectWizardActivity(activity);
      activity.accountCache = new com.zenroza.AccountStore(accountAuthenticationRepositoryProvider.get());
    });
    map.put(com.zenroza.qustodioapp.ui.parentssettings.devicesettings.DeviceSettingsFragment.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.ui.parentssettings.devicesettings.DeviceSettingsFragment>>) () -> instance -> this::injectDeviceSettingsFragment);
    map.put(com.zenroza.qustodioapp.activities.ConfigurationActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.ConfigurationActivity>>) () -> instance -> activity -> {
      injectOldScreen(activity);
      activity.statusProvider = zenrozaStatusProvider.get();
      activity.webLoginLauncher = webLoginLauncher();
    });
    map.put(com.zenroza.qustodioapp.activities.DeviceSettingsActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.DeviceSettingsActivity>>) () -> instance -> this::injectOldScreen);
    map.put(com.zenroza.qustodioapp.activities.DisableOptionsActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.DisableOptionsActivity>>) () -> instance -> this::injectOldScreen);
    map.put(com.zenroza.qustodioapp.activities.DisableTemporaryActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.activities.DisableTemporaryActivity>>) () -> instance -> this::injectOldScreen);
    map.put(com.zenroza.qustodioapp.tour.ui.TourMainActivity.class, (Provider) (Provider<AndroidInjector.Factory<com.zenroza.qustodioapp.tour.ui.TourMainActivity>>) () -> instance -> activity -> {
      injectOldScreen(activity);
      activity.settings = appSettingsProvider.get();
      activity.tracker = analyticsTrackerProvider.get();
    });
    return map;
  }

  /**
   * The push handlers MessageV1Interpreter hands each message to; AlbeFenNotificationHandler is the
   * one PushMessageHandler with an injectable constructor.
   */
  private Set<PushMessageHandler> setOfPushMessageHandler() {
    return Collections.<PushMessageHandler>singleton(new AlbeFenNotificationHandler(new KidsExperienceWebViewFlag(), analyticsTrackerProvider.get(), notificationHelperProvider.get(), new ResourcesFetcher(context, ioDispatcherProvider.get())));
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  private void injectSplashScreenActivity(SplashScreenActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    instance.setViewModel(SplashHelperFactory.create(appSettingsProvider, screenRouterProvider, ioDispatcherProvider).get());
  }

  private void injectOnBoardingActivity(OnBoardingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    instance.setService(deviceStateCheckerProvider.get());
  }

  private void injectDaggerActivity(DaggerAppCompatActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
  }

  /** The older version's screens (activities/): their base's device state checker. */
  private void injectOldScreen(com.zenroza.qustodioapp.ui.BaseActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
  }

  /**
   * The older version's wizard screens: the API client, protection service and permission setup
   * they call.
   */
  private void injectWizardActivity(com.zenroza.qustodioapp.activities.BaseWizardActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
    instance.sessionHelper = apiClientProvider.get();
    instance.serviceHelper = serviceHelperProvider.get();
    instance.permissionHelper = setupPermissionsProvider.get();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void injectActivatePermissionActivity(ActivatePermissionActivity instance, Provider<? extends ActivatePermissionFragment> fragment) {
    injectDaggerActivity(instance);
    instance.fragment = DoubleCheck.lazy((Provider) fragment);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void injectActivatePermissionFragment(ActivatePermissionFragment instance, ActivatePermissionViewModel viewModel) {
    injectBaseNavigationFragment(instance);
    instance.appStateRepository = appStateManagerProvider.get();
    instance.serviceHelper = serviceHelperProvider.get();
    instance.setupPermissions = setupPermissionsProvider.get();
    instance.vpnSetup = vpnSetupProvider.get();
    viewModel.setupPermissions = setupPermissionsProvider.get();
    ViewInjector.injectService(viewModel, deviceStateCheckerProvider.get());
    ViewInjector.injectHandler(viewModel, analyticsTrackerProvider.get());
    if (viewModel instanceof ActivatePollingPermissionViewModel) {
      ControllerMembersInjector.injectAppStateManager((ActivatePollingPermissionViewModel) viewModel, appStateManagerProvider.get());
    }
    instance.viewModel = viewModel;
  }

  private ui.onboarding.certificate.InstallCertificateViewModel installCertificateA10ViewModel() {
    return new ui.onboarding.certificate.InstallCertificateViewModel(vpnModuleFactoryProvider.get(), vpnSetupProvider.get(), ioDispatcherProvider.get());
  }

  private void injectMeldaToActivity(MeldaToActivity instance) {
    injectDaggerActivity(instance);
    app.emergencycontacts.MeldaToActivityMembersInjector.injectPresenter(instance, DoubleCheck.lazy(meldaToFactory()));
    instance.service = deviceStateCheckerProvider.get();
    instance.appScreenNavigation = screenRouterProvider.get();
    instance.externalScreenNavigation = externalNavigatorProvider.get();
  }

  /** The emergency contacts screen as the first commit's factories build it. */
  private app.emergencycontacts.MeldaToFactory meldaToFactory() {
    return app.emergencycontacts.MeldaToFactory.create(this::dispatchingAndroidInjectorOfObject, screenRouterProvider, externalNavigatorProvider, meldaToStateFactory());
  }

  private app.emergencycontacts.MeldaToStateFactory meldaToStateFactory() {
    return app.emergencycontacts.MeldaToStateFactory.create(appServicesProvider, screenRouterProvider, () -> new app.calls.CallManager(context), deviceStateCheckerProvider, analyticsTrackerProvider);
  }

  private void injectPanicButtonActivity(PanicButtonActivity instance) {
    injectDaggerActivity(instance);
    instance.appServices = appServicesProvider.get();
  }

  private void injectDashboardActivity(com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
    instance.appScreenNavigation = screenRouterProvider.get();
    instance.externalScreenNavigation = externalNavigatorProvider.get();
    instance.fragment = DoubleCheck.lazy((Provider<app.albefen.AlbeFenFragment>) app.albefen.AlbeFenFragment::new);
    instance.viewModel = albeFenViewModel();
  }

  private void injectAlbeFenFragment(app.albefen.AlbeFenFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.viewModel = albeFenViewModel();
    instance.prinoMexInfoFragment = DoubleCheck.lazy(this::prinoMexFragment);
  }

  private app.prinomex.PrinoMexFragment prinoMexFragment() {
    app.prinomex.PrinoMexFragment fragment = new app.prinomex.PrinoMexFragment();
    fragment.viewModel = new app.prinomex.ProgressViewModel(new app.prinomex.PrinoMexInfoPresenter(userRulesRepositoryProvider.get(), installedPackageQueryProvider.get(), accountManagerProvider.get(), databaseProvider.get(), appSettingsProvider.get()), providerBackgroundScopeProvider.get());
    return fragment;
  }

  private void injectPrinoMexInfoDetailActivity(com.zenroza.qustodioapp.ui.kidexperience.appsusageinfodetail.PrinoMexInfoDetailActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
    instance.appScreenNavigation = screenRouterProvider.get();
    instance.externalScreenNavigation = externalNavigatorProvider.get();
    instance.fragment = DoubleCheck.lazy(this::prinoMexFragment);
  }

  private void injectAlbeFenWebViewActivity(com.zenroza.qustodioapp.ui.kidexperience.webview.framework.AlbeFenWebViewActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
    app.pririvia.AlbeFenWebViewUrlBuilder urlBuilder = new app.pririvia.AlbeFenWebViewUrlBuilder(accountRepositoryProvider.get(), installedPackageQueryProvider.get(), ioDispatcherProvider.get());
    app.albefen.AlbeFenRepository repository = new app.albefen.AlbeFenRepository(new app.pririvia.AlbeFenWebViewConfigDataSource(qInitLoaderProvider.get(), ioDispatcherProvider.get()), new app.pririvia.AlbeFenWebViewApiDataSource(apiClientProvider.get(), ioDispatcherProvider.get()), urlBuilder);
    di.injector.WebViewActivityInjector.injectPresenter(instance, di.injector.PresenterFactory.create(() -> repository, deviceStateCheckerProvider, analyticsTrackerProvider).get());
  }

  private app.albefen.AlbeFenViewModel albeFenViewModel() {
    app.albefen.AlbeFenViewModel viewModel = new app.albefen.AlbeFenViewModel(new app.albefen.TimeRestrictionStatusProvider(activityTrackerProvider.get(), userRulesRepositoryProvider.get(), deviceActivityMonitorProvider.get()), new KidsExperienceWebViewFlag());
    viewModel.segmentAnalytics = analyticsTrackerProvider.get();
    viewModel.service = deviceStateCheckerProvider.get();
    return viewModel;
  }

  private app.chromeextension.ChromeExtensionViewModel chromeExtensionViewModel() {
    return new app.chromeextension.ChromeExtensionViewModel(analyticsTrackerProvider.get(), accountManagerProvider.get(), accountSetupRepositoryProvider.get(), qInitLoaderProvider.get());
  }

  private void injectHttpEventVpnService(com.zenroza.qustodioapp.vpn.HttpEventVpnService instance) {
    instance.vpnNavigationProcessor = new app.navigation.vpn.VpnNavigationProcessor(navigationPolicyEngineProvider.get(), new SitesRepository(databaseProvider.get(), apiClientProvider.get(), ioDispatcherProvider.get()), qInitLoaderProvider.get());
    instance.manageSafeSearchInBrowserUseCase = new app.safesearch.ManageSafeSearchInBrowserUseCase(navigationPolicyEngineProvider.get(), browserLauncher(), new InstalledAppsRepository(context, databaseProvider.get(), appIconUtilProvider.get()));
    instance.navigationPolicyEngine = navigationPolicyEngineProvider.get();
    instance.vpnRepository = vpnRepositoryProvider.get();
  }

  private void injectOnboardingPermissionFragment(onboarding3.OnboardingPermissionFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    instance.setupPermissions = setupPermissionsProvider.get();
    onboarding3.PermissionRemovedViewModel viewModel = new onboarding3.PermissionRemovedViewModel(appStateManagerProvider.get());
    viewModel.setupPermissions = setupPermissionsProvider.get();
    viewModel.upgrade = upgradeExecutorProvider.get();
    ViewInjector.injectService(viewModel, deviceStateCheckerProvider.get());
    ViewInjector.injectHandler(viewModel, analyticsTrackerProvider.get());
    instance.viewModel = viewModel;
  }

  private void injectBlockerActivity(com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
    instance.appScreenNavigation = screenRouterProvider.get();
    instance.externalScreenNavigation = externalNavigatorProvider.get();
    instance.presenter = new com.zenroza.qustodioapp.ui.blocker.regular.BlockerPolicy(externalNavigatorProvider.get());
    instance.timeSolbeTixFragment = DoubleCheck.lazy((Provider<solbetix.SolbeTixFragment>) solbetix.SolbeTixFragment::new);
    instance.appBlockerFragment = DoubleCheck.lazy((Provider<app.blocker2.AppBlockerFragment>) app.blocker2.AppBlockerFragment::new);
    instance.blockerHelper = blockerHelperProvider.get();
  }

  private void injectSettingsPasswordRequestActivity(SettingsPasswordRequestActivity instance) {
    injectDaggerActivity(instance);
    instance.viewModel = injectViewModel(new ui.passwordrequest.PasswordRequestViewModel(accountAuthenticationRepositoryProvider.get(), qInitLoaderProvider.get(), serviceHelperProvider.get(), zenrozaStatusProvider.get(), ixdeLiaProvider.get(), defaultDispatcherProvider.get(), mainDispatcherProvider.get()));
    instance.settingsPasswordFragment = DoubleCheck.lazy((Provider<ui.passwordrequest.PasswordRequestFragment>) () -> {
      ui.passwordrequest.PasswordRequestFragment fragment = new ui.passwordrequest.PasswordRequestFragment();
      fragment.viewModel = instance.viewModel;
      return fragment;
    });
  }

  private void injectLoginPasswordRequestActivity(com.zenroza.qustodioapp.ui.passwordrequest.login.LoginPasswordRequestActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
    instance.appScreenNavigation = screenRouterProvider.get();
    instance.externalScreenNavigation = externalNavigatorProvider.get();
    instance.fragment = DoubleCheck.lazy((Provider<app.login.LoginFragment2>) () -> {
      app.login.LoginFragment2 fragment = new app.login.LoginFragment2();
      app.login.LoginViewModel viewModel = new app.login.LoginViewModel(accountAuthenticationRepositoryProvider.get(), qInitLoaderProvider.get(), browserLauncher(), zenrozaStatusProvider.get(), serviceHelperProvider.get(), ixdeLiaProvider.get(), defaultDispatcherProvider.get(), mainDispatcherProvider.get());
      fragment.viewModel = injectViewModel(viewModel);
      return fragment;
    });
  }

  private void injectParentsSettingsActivity(com.zenroza.qustodioapp.ui.parentssettings.ParentsSettingsActivity instance) {
    injectDaggerActivity(instance);
    instance.service = deviceStateCheckerProvider.get();
    instance.appScreenNavigation = screenRouterProvider.get();
    instance.externalScreenNavigation = externalNavigatorProvider.get();
    instance.syncDeviceSettings = syncDeviceSettingsProvider.get();
  }

  private void injectMainParentsSettingsFragment(com.zenroza.qustodioapp.ui.parentssettings.mainparentssettings.MainParentsSettingsFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.viewModel = injectViewModel(new app.parentssettings.mainparentssettings.MainParentsSettingsViewModel(zenrozaStatusProvider.get(), serviceHelperProvider.get(), appSettingsProvider.get(), webLoginLauncher(), ixdeLiaProvider.get(), defaultDispatcherProvider.get(), mainDispatcherProvider.get()));
  }

  private void injectDisableProtectionOptionsFragment(com.zenroza.qustodioapp.ui.parentssettings.disableprotectionoptions.DisableProtectionOptionsFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.viewModel = injectViewModel(new com.zenroza.qustodioapp.ui.parentssettings.disableprotectionoptions.DisableProtectionOptionsViewModel(serviceHelperProvider.get(), syncDeviceSettingsProvider.get(), ioDispatcherProvider.get()));
  }

  private void injectDisablePeriodProtectionFragment(com.zenroza.qustodioapp.ui.parentssettings.disableperiodprotection.DisablePeriodProtectionFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.viewModel = injectViewModel(new com.zenroza.qustodioapp.ui.parentssettings.disableperiodprotection.DisablePeriodProtectionViewModel(serviceHelperProvider.get()));
  }

  private void injectConfigurationDeviceFragment(com.zenroza.qustodioapp.ui.parentssettings.configurationdevice.ConfigurationDeviceFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.viewModel = injectViewModel(new app.devicesetup.ConfigurationDeviceViewModel(webLoginLauncher()));
  }

  private void injectDeviceSettingsFragment(com.zenroza.qustodioapp.ui.parentssettings.devicesettings.DeviceSettingsFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.viewModel = injectViewModel(new com.zenroza.qustodioapp.ui.parentssettings.devicesettings.DeviceSettingsViewModel(syncDeviceSettingsProvider.get()));
  }

  private <T extends app.inject2.BaseViewModel> T injectViewModel(T viewModel) {
    viewModel.segmentAnalytics = analyticsTrackerProvider.get();
    viewModel.service = deviceStateCheckerProvider.get();
    return viewModel;
  }

  private <T extends com.zenroza.qustodioapp.ui.BaseViewModel> T injectViewModel(T viewModel) {
    viewModel.segmentAnalytics = analyticsTrackerProvider.get();
    viewModel.service = deviceStateCheckerProvider.get();
    return viewModel;
  }

  private app.browser.BrowserLauncher browserLauncher() {
    return new app.browser.BrowserLauncher(context, installedPackageQueryProvider.get(), externalNavigatorProvider.get());
  }

  private app.services.WebLoginLauncher webLoginLauncher() {
    return new app.services.WebLoginLauncher(accountManagerProvider.get(), browserLauncher(), accountSetupRepositoryProvider.get());
  }

  private void injectBaseNavigationFragment(BaseNavigationFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    instance.setAppScreenNavigation(screenRouterProvider.get());
    instance.setExternalScreenNavigation(externalNavigatorProvider.get());
  }

  private void injectWelcomeFragment(WelcomeFragment instance) {
    injectBaseNavigationFragment(instance);
  }

  private void injectLegalTextFragment(legaltext.LegalTextFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.viewModel = stepViewModel(new com.zenroza.qustodioapp.ui.onboarding.steps.legalText.LegalTextUrlProvider(qInitLoaderProvider.get(), installedPackageQueryProvider.get()));
  }

  private void injectActivatePermissionBaseFragment(app.onboarding.activatepermission.ActivatePermissionBaseFragment instance) {
    injectBaseNavigationFragment(instance);
    instance.appStateRepository = appStateManagerProvider.get();
    instance.serviceHelper = serviceHelperProvider.get();
    instance.setupPermissions = setupPermissionsProvider.get();
    instance.vpnSetup = vpnSetupProvider.get();
  }

  /** The members the onboarding steps' view models inject: analytics and the device state. */
  private <T extends app.inject2.BaseViewModel> T stepViewModel(T viewModel) {
    ViewInjector.injectService(viewModel, deviceStateCheckerProvider.get());
    ViewInjector.injectHandler(viewModel, analyticsTrackerProvider.get());
    return viewModel;
  }

  private <T extends com.zenroza.qustodioapp.ui.BaseViewModel> T uiViewModel(T viewModel) {
    viewModel.segmentAnalytics = analyticsTrackerProvider.get();
    viewModel.service = deviceStateCheckerProvider.get();
    return viewModel;
  }

  @Override
  public void inject(ZenrozaApp instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    // The fields getAppComponent() reads come first: the objects built below reach the ApiClient.
    ZenrozaAppInjector.setQinitProvider(instance, DoubleCheck.lazy(qInitLoaderProvider));
    ZenrozaAppInjector.setSdkConfig(instance, preferencesStoreProvider.get());
    ZenrozaAppInjector.setClockProvider(instance, DoubleCheck.lazy(cryptoManagerProvider));
    ZenrozaAppInjector.setAppStateProvider(instance, DoubleCheck.lazy(accountAuthenticationRepositoryProvider));
    ZenrozaAppInjector.setServiceManagerProvider(instance, DoubleCheck.lazy(accountSetupRepositoryProvider));
    ZenrozaAppInjector.setAppSettings(instance, appSettingsProvider.get());
    ZenrozaAppInjector.setSessionConfig(instance, serviceHelperProvider.get());
    ZenrozaAppInjector.setNotificationsManager(instance, setupProvider.get());
    ZenrozaAppInjector.setStatusHolder(instance, syncDeviceSettingsProvider.get());
    ZenrozaAppInjector.setUpdateChecker(instance, DoubleCheck.lazy(upgradeExecutorProvider));
    ZenrozaAppInjector.setDeviceReporter(instance, configDeviceReporterProvider.get());
    ZenrozaAppInjector.setIxdeLiaProvider(instance, DoubleCheck.lazy(ixdeLiaProvider));
    ZenrozaAppInjector.setResumeHandler(instance, configSourceProvider.get());
    ZenrozaAppInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    ZenrozaAppInjector.setShutdownHandler(instance, shutdownHandlerProvider.get());
    ZenrozaAppInjector.setInstalledAppsReceiver(instance, new InstalledAppsRealTimeReceiver(context));
  }

  @Override
  public void injectVersion1(Version1 inject) {
    Version1_MembersInjector.injectCryptoManager(inject, cryptoManagerProvider.get());
  }

  @Override
  public void injectSessionEventHandler(ContentObserverBase inject) {
    inject(inject);
  }

  @Override
  public void inject(ContentObserverBase inject) {
    inject.setApplication(application);
    inject.setStorage(new SocialPrinoMexReporter(context));
    inject.setCache(new SmsParser());
  }

  @Override
  public void injectCallOnProcess(CallOnProcess inject) {
  }

  @Override
  public void injectProfileSyncer(SmsObserver inject) {
    inject.setCallSmsFilter(callSmsFilterProvider.get());
    inject.setRulesRepository(userRulesRepositoryProvider.get());
    inject.setSmsParser(new SmsParser());
  }

  @Override
  public void injectDeviceBootReceiver(DeviceBootReceiver inject) {
    inject.setPrefs(appSettingsProvider.get());
    inject.setServiceHelper(serviceHelperProvider.get());
    inject.setBootScheduler(usageInfoInteractorProvider.get());
  }

  @Override
  public void injectMessageV1Interpreter(MessageV1Interpreter inject) {
    inject.setPushMessageHandlers(setOfPushMessageHandler());
  }

  @Override
  public void injectSessionEventListener(InjectedAppBase inject) {
    inject(inject);
  }

  @Override
  public void inject(InjectedAppBase inject) {
    inject.setApplication(application);
    inject.setPreferences(appSettingsProvider.get());
  }

  @Override
  public void injectZenrozaService(ZenrozaService inject) {
    ZenrozaServiceMembersInjector.injectAccountSetupRepository(inject, accountSetupRepositoryProvider.get());
    ZenrozaServiceMembersInjector.injectZenrozaApp(inject, application);
    ZenrozaServiceMembersInjector.injectAppsDailyUsageManager(inject, appsDailyUsageManagerProvider.get());
    ZenrozaServiceMembersInjector.injectConfigDeviceReporter(inject, configDeviceReporterProvider.get());
    ZenrozaServiceMembersInjector.injectNotificationHelper(inject, notificationHelperProvider.get());
    ZenrozaServiceMembersInjector.injectInstalledApps(inject, installedAppsProvider.get());
    ZenrozaServiceMembersInjector.injectPeriodicWork(inject, periodicWorkProvider.get());
    ZenrozaServiceMembersInjector.injectAppSettings(inject, appSettingsProvider.get());
    ZenrozaServiceMembersInjector.injectZenrozaStatus(inject, zenrozaStatusProvider.get());
    ZenrozaServiceMembersInjector.injectSocialMonitoringReporter(inject, new SocialMonitoringReporter(context));
    ZenrozaServiceMembersInjector.injectSocialMonitoringReset(inject, new SocialMonitoringReset(context));
    ZenrozaServiceMembersInjector.injectIxdeLia(inject, ixdeLiaProvider.get());
    ZenrozaServiceMembersInjector.injectScreenStateReceiver(inject, screenStateReceiverProvider.get());
    ZenrozaServiceMembersInjector.injectScreenTime(inject, screenTimeProvider.get());
    ZenrozaServiceMembersInjector.injectServiceHelper(inject, serviceHelperProvider.get());
    ZenrozaServiceMembersInjector.injectSetupPermissions(inject, setupPermissionsProvider.get());
    ZenrozaServiceMembersInjector.injectProtectionComponentLocator(inject, new ProtectionComponentLocator());
    ZenrozaServiceMembersInjector.injectSocialPrinoMexReporter(inject, new SocialPrinoMexReporter(context));
    ZenrozaServiceMembersInjector.injectStartStopLocationMonitoringUseCase(inject, startStopLocationMonitoringUseCaseProvider.get());
    ZenrozaServiceMembersInjector.injectSyncDeviceSettings(inject, syncDeviceSettingsProvider.get());
    ZenrozaServiceMembersInjector.injectUpdateLicenseInFeatureFlagsUseCase(inject, updateLicenseInFeatureFlagsUseCaseProvider.get());
    ZenrozaServiceMembersInjector.injectUpdateUserRulesUseCase(inject, updateUserRulesUseCaseProvider.get());
    ZenrozaServiceMembersInjector.injectUsageInfoInteractor(inject, usageInfoInteractorProvider.get());
    ZenrozaServiceMembersInjector.injectVpnModuleFactory(inject, vpnModuleFactoryProvider.get());
    ZenrozaServiceMembersInjector.injectVpnSetup(inject, vpnSetupProvider.get());
  }

  @Override
  public void injectSmsOnReceived(SmsOnReceived inject) {
  }

  @Override
  public void injectScreenTimeReporter(PushRegistrationStarter inject) {
    inject(inject);
  }

  @Override
  public void inject(PushRegistrationStarter inject) {
    inject.setPreferences(appSettingsProvider.get());
  }

  @Override
  public void injectPolicyEnforcer(PolicyEnforcer inject) {
    inject.setBlockerViewModel(new SolbeTixViewModel(screenRouterProvider.get(), blockerHelperProvider.get()));
    inject.setAppScreenNavigation(screenRouterProvider.get());
  }

  @Override
  public void injectVersion3(Version3 inject) {
    Version3_MembersInjector.injectPreferencesData(inject, appSettingsProvider.get());
  }

  @Override
  public void injectNotificationHandler(NotificationHandler inject) {
  }

  @Override
  public void injectVersion4(Version4 inject) {
    Version4_MembersInjector.injectAccountAuthenticationRepository(inject, accountAuthenticationRepositoryProvider.get());
  }

  @Override
  public void injectUsageTracker(BasePushRegistrar inject) {
    inject(inject);
  }

  @Override
  public void inject(BasePushRegistrar inject) {
    inject.setApplicationInfo(installedPackageQueryProvider.get());
    inject.setPreferences(appSettingsProvider.get());
  }

  @Override
  public void injectScheduleReceiver(CallLogObserver inject) {
    inject.setCallSmsFilter(callSmsFilterProvider.get());
    inject.setRulesRepository(userRulesRepositoryProvider.get());
  }

  @Override
  public void injectContentFilter(BasePanicNotifier inject) {
    inject.setAccountSetupRepository(accountSetupRepositoryProvider.get());
    inject.setPanicSettings(accountManagerProvider.get());
    inject.setAccountAuthenticationRepository(accountAuthenticationRepositoryProvider.get());
    inject.setQInitLoader(qInitLoaderProvider.get());
  }

  @Override
  public void injectVersion5(Version5 inject) {
    Version5_MembersInjector.injectAccountSetupRepository(inject, accountSetupRepositoryProvider.get());
    Version5_MembersInjector.injectSharedPreferencesRepository(inject, preferencesStoreProvider.get());
  }

  @Override
  public void injectAlbeFenDismissReceiver(AlbeFenNotificationDismissReceiver inject) {
    inject(inject);
  }

  @Override
  public void inject(AlbeFenNotificationDismissReceiver inject) {
    inject.setSegmentAnalytics(analyticsTrackerProvider.get());
  }

  @Override
  public void injectVersion7(Version7 inject) {
    Version7_MembersInjector.injectAppStateRepository(inject, appStateManagerProvider.get());
  }

  @Override
  public void injectDailyWorker(DailyWorker inject) {
    DailyWorkerMembersInjector.injectIxdeLia(inject, ixdeLiaProvider.get());
    DailyWorkerMembersInjector.injectAppStateRepository(inject, appStateManagerProvider.get());
    DailyWorkerMembersInjector.injectAccountSetupRepository(inject, accountSetupRepositoryProvider.get());
    DailyWorkerMembersInjector.injectInstalledApps(inject, installedAppsProvider.get());
    DailyWorkerMembersInjector.injectUpdateLicenseInFeatureFlags(inject, updateLicenseInFeatureFlagsUseCaseProvider.get());
    DailyWorkerMembersInjector.injectLocationRepository(inject, locationRepositoryProvider.get());
  }

  @Override
  public void injectPolicyUpdater(UpdateManager inject) {
    inject.setApplication(application);
    inject.setZenrozaStatus(zenrozaStatusProvider.get());
  }

  @Override
  public void injectInstalledAppsReceiver(InstalledAppsRealTimeReceiver inject) {
    inject.setInstalledApps(installedAppsProvider.get());
  }

  @Override
  public void injectFeaturesStateReportWorker(FeaturesStateReportWorker inject) {
    inject.setDeviceOptionsReporter(deviceOptionsReporterProvider.get());
    inject.setAccountAuthenticationRepository(accountAuthenticationRepositoryProvider.get());
    inject.setAccountSetupRepository(accountSetupRepositoryProvider.get());
  }

  @Override
  public void injectOverlayBlocker(OverlayBlocker inject) {
  }

  @Override
  public void injectQPresenter(QPresenter inject) {
    inject.setTimeRestrictionsEngine(activityTrackerProvider.get());
  }

  @Override
  public void injectTrustedContactStatus(TrustedContactStatus inject) {
    TrustedContactStatus_MembersInjector.injectContext(inject, context);
  }

  @Override
  public void injectAccessibilityService(AccessibilityService inject) {
    inject.setBlockers(appBlockerProvider.get());
    inject.setBlockerHelper(blockerHelperProvider.get());
    inject.setMultiWindows(networkMonitorProvider.get());
    inject.setWindowScanner(new AccessibilityWindowScanner(new DisplayUtils(context)));
    inject.setZenrozaStatus(zenrozaStatusProvider.get());
    inject.setSetupPermissions(setupPermissionsProvider.get());
  }

  @Override
  public void injectSyncWorker(AppBlockerController inject) {
    inject.setViewModel(new AppBlockerViewModel());
    inject.setAppScreenNavigation(screenRouterProvider.get());
    inject.setExternalScreenNavigation(externalNavigatorProvider.get());
    inject.setAppInfo(installedPackageQueryProvider.get());
  }

  @Override
  public void inject(app.core.AppComponent inject) {
    inject.setApplication(application);
    inject.setContext(context);
    inject.setPreferences(appSettingsProvider.get());
    inject.setNetwork(accountManagerProvider.get());
    inject.setMonitor(deviceActivityMonitorProvider.get());
    inject.setZenrozaStatus(zenrozaStatusProvider.get());
    inject.setRegistry(appServicesProvider.get());
  }

  @Override
  public void inject(app.push.PushRegistrar inject) {
    inject.apiClient = apiClientProvider.get();
    inject.accountAuthenticationRepository = accountAuthenticationRepositoryProvider.get();
    inject.accountSetupRepository = accountSetupRepositoryProvider.get();
    inject.preferences = appSettingsProvider.get();
  }

  @Override
  public UserRulesRepository userRulesRepository() {
    return userRulesRepositoryProvider.get();
  }

  @Override
  public void inject(checks.StatusCheck inject) {
    inject.zenrozaStatus = zenrozaStatusProvider.get();
  }

  @Override
  public AppComponentInjector plus(EmptyModuleHolder module) {
    return new AppComponentInjectorImpl();
  }

  @Override
  public FirebaseMessagingServiceInjector serviceComponent() {
    return new FirebaseMessagingServiceInjectorImpl();
  }

  private static final class Builder implements AppComponent.AppComponentBuilder {
    private ZenrozaApp application;

    private Context zenrozaApp;

    private CoroutineScopeProvider coroutineScopeProvider;

    private CoroutineContextHolder coroutineContextProvider;

    @Override
    public Builder application(ZenrozaApp app) {
      this.application = dagger.internal.Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public Builder zenrozaApp(Context app) {
      this.zenrozaApp = dagger.internal.Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public Builder coroutineScopeProvider(CoroutineScopeProvider access) {
      this.coroutineScopeProvider = dagger.internal.Preconditions.checkNotNull(access);
      return this;
    }

    @Override
    public Builder coroutineContextProvider(CoroutineContextHolder config) {
      this.coroutineContextProvider = dagger.internal.Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(application, ZenrozaApp.class);
      dagger.internal.Preconditions.checkBuilderRequirement(zenrozaApp, Context.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coroutineScopeProvider, CoroutineScopeProvider.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coroutineContextProvider, CoroutineContextHolder.class);
      return new DaggerAppComponent(new AppModule(), application, zenrozaApp, coroutineScopeProvider, coroutineContextProvider);
    }
  }

  private final class SplashScreenActivityInjectorFactory implements SplashScreenActivityInjector.Builder {
    @Override
    public SplashScreenActivityInjector create(SplashScreenActivity arg0) {
      dagger.internal.Preconditions.checkNotNull(arg0);
      return DaggerAppComponent.this::injectSplashScreenActivity;
    }
  }

  private final class OnBoardingActivityInjectorFactory implements OnBoardingActivityInjector.Builder {
    @Override
    public OnBoardingActivityInjector create(OnBoardingActivity arg0) {
      dagger.internal.Preconditions.checkNotNull(arg0);
      return DaggerAppComponent.this::injectOnBoardingActivity;
    }
  }

  private final class AppComponentInjectorImpl implements AppComponentInjector {

    @Override
    public void injectZenrozaService(ZenrozaService service) {
      DaggerAppComponent.this.injectZenrozaService(service);
    }

    @Override
    public void injectWorker(QWorker worker) {
      if (worker instanceof UpdatePolicyWorker) {
        ((UpdatePolicyWorker) worker).policyInteractor = new PolicyInteractor(updateUserRulesUseCaseProvider.get(), appSettingsProvider.get());
      } else if (worker instanceof RequestUserAccountLicenseWorker) {
        ((RequestUserAccountLicenseWorker) worker).requestUserAccountLicenseInteractor = new RequestUserAccountLicenseInteractor(context, accountSetupRepositoryProvider.get());
      } else if (worker instanceof DownloadSiteClassificationWorker) {
        ((DownloadSiteClassificationWorker) worker).siteClassificationInteractor = new SiteClassificationInteractor(databaseProvider.get(), new SitesRepository(databaseProvider.get(), apiClientProvider.get(), ioDispatcherProvider.get()));
      }
    }

    @Override
    public void injectPolicyRepository(UsageInfoInteractor policyRepository) {
    }

    @Override
    public void injectNotifier(ZenrozaCheckRunnable notifier) {
      ServiceHelperMembersInjector.injectServiceHelper(notifier, serviceHelperProvider.get());
      ServiceHelperMembersInjector.injectAppStatusInteractor(notifier, updateManagerProvider.get());
      ServiceHelperMembersInjector.injectDisplayNotifications(notifier, notificationHelperProvider.get());
      ServiceHelperMembersInjector.injectAppStateRepository(notifier, appStateManagerProvider.get());
    }

    @Override
    public void injectAnalytics(CallSmsFilter analytics) {
      CallSmsFilterInjector.injectTrustedRules(analytics, navigationPolicyEngineProvider.get());
      CallSmsFilterInjector.injectStatus(analytics, zenrozaStatusProvider.get());
      CallSmsFilterInjector.injectRepository(analytics, userRulesRepositoryProvider.get());
    }

    @Override
    public void injectScheduler(ActivityTracker scheduler) {
      scheduler.setUserRulesRepository(userRulesRepositoryProvider.get());
      scheduler.setAppStateManager(appStateManagerProvider.get());
    }

    @Override
    public void injectFeatureFlags(LocationFragment featureFlags) {
      featureFlags.setLocationRepository(locationRepositoryProvider.get());
    }

    @Override
    public void injectConfig(PanicModeManager config) {
      PanicModeManagerMembersInjector.injectDeviceController(config, trustedContactNotifierProvider.get());
      PanicModeManagerMembersInjector.injectRulesRepository(config, userRulesRepositoryProvider.get());
      PanicModeManagerMembersInjector.injectLocationMonitoring(config, startStopLocationMonitoringUseCaseProvider.get());
    }

    @Override
    public void injectClock(NavigationPolicyEngine clock) {
    }
  }

  private final class FirebaseMessagingServiceInjectorImpl implements FirebaseMessagingServiceInjector {

    @Override
    public void inject(FirebaseMessagingService firebaseMessagingService) {
      firebaseMessagingService.setAppStateRepository(appStateManagerProvider.get());
      firebaseMessagingService.setPushMessageRegisterProxyWrapper(new RegistrarHolder());
    }
  }
}
