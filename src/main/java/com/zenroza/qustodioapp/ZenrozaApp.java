/*
 * Application object that builds the app's shared collaborators and drives start-up and full data
 * wipe. Its public fields are filled through ZenrozaAppInjector, and onCreate uses them only after
 * super.onCreate(), where DaggerApplication injects members. onCreate then installs crash
 * handling, runs pending upgrades, starts analytics and setup, registers the installed-apps
 * receiver, observes the process lifecycle and starts services. Several helpers (API client,
 * credential manager, account manager, panic session, navigation engine, activity tracker) are
 * built on first getter call and cached in fields. wipeAppData tears state down in a fixed order:
 * stop services, clear session data and files, settings, database, then shut down.
 */
package com.zenroza.qustodioapp;

import api.session.ApiClient;
import api.session.SessionCredentials;

import accountauth.AccountAuthenticationRepository;
import accountauth.AccountSetupRepository;
import accountauth.ShutdownHandler;

import account.AccountManager;
import app.analytics.AnalyticsTracker;
import app.browser.BrowserLauncher;
import app.inject2.ExternalNavigator;
import app.setup.InstalledPackageQuery;
import dagger.android.AndroidInjector;
import app.check.ServiceHelper;
import config.ConfigSource;
import app.crash.CrashReporter;
import app.di.Injector;
import identity.ClientIdentification;
import init.ProcessSetup;
import dagger.Lazy;
import logging.LogTree;
import panic.PanicSession;
import app.services.AppBootstrap;
import app.services.AppServices;
import app.services.SyncDeviceSettings;
import app.setup.Setup;
import app.setup.UncaughtCrashHandler;
import tracking.ActivityTracker;
import policy.NavigationPolicyEngine;
import app.upgrade.UpgradeExecutor;

import crypto.CryptoManager;

import storage.PreferencesStore;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zenroza.qustodioapp.helper.database.ZenrozaDatabaseOrmHelper;
import com.zenroza.qustodioapp.parentapp.BucketAssigner;
import com.zenroza.qustodioapp.installedapps.InstalledAppsRealTimeReceiver;
import com.zenroza.qustodioapp.qinit.MobileConfig;
import com.zenroza.qustodioapp.qinit.QInitConfig;
import com.zenroza.qustodioapp.qinit.QInitLoader;
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;
import com.zenroza.qustodioapp.ixdelia.IxdeLia;
import com.zenroza.qustodioapp.utils.AppSettings;
import com.zenroza.qustodioapp.utils.FileUtils;

import dagger.android.support.DaggerApplication;

import java.sql.SQLException;

public class ZenrozaApp extends DaggerApplication implements LifecycleObserver {

	/**
	 * Name of the private SharedPreferences file that clearSession empties.
	 */
	private static final String PREFS_NAME = "CredentialManager";
	
	/**
	 * The loader is built only when get() is first called, for example in getAppComponent.
	 */
	protected Lazy<QInitLoader> qinitProvider;
	public ServiceHelper sessionConfig;
	public Setup notificationsManager;
	public PreferencesStore sdkConfig;
	public SyncDeviceSettings statusHolder;
	public AppSettings appSettings;
	public Lazy<CryptoManager> clockProvider;
	public Lazy<AccountAuthenticationRepository> appStateProvider;
	public Lazy<AccountSetupRepository> serviceManagerProvider;
	public Lazy<UpgradeExecutor> updateChecker;
	public ConfigDeviceReporter deviceReporter;
	public Lazy<IxdeLia> ixdeLiaProvider;
	public ConfigSource resumeHandler;
	public AnalyticsTracker analyticsTracker;
	public ShutdownHandler shutdownHandler;
	public InstalledAppsRealTimeReceiver installedAppsReceiver;

	/**
	 * Fields from here down are not injected: each stays null until its getter first builds it,
	 * and is then reused.
	 */
	private AppServices credentialManager;
	private PanicSession permissionManager;
	private ActivityTracker activityTracker;
	private NavigationPolicyEngine lifecycleTracker;
	private ApiClient appComponent;
	private AccountManager accountManager;

	/**
	 * The experience bucket picked in the older login screen's debug list, in test mode.
	 */
	public BucketAssigner.AccountType debugAccountType;

	/**
	 * Assigned in onCreate, so getInstance returns null to any caller that runs before then.
	 */
	private static ZenrozaApp instance;
	@Deprecated
	public static ZenrozaApp getInstance() {
		return instance;
	}

	/**
	 * Calling getAccountManager here may build the AccountManager, and with it the API client, if
	 * neither exists yet.
	 */
	private void clearSession() {
		final SharedPreferences preferences =
				getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// Delete session preferences
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		// apply() writes to disk in the background, but the in-memory preferences are empty as
		// soon as it returns.
		editor.apply();

		// Clear stored account and credential data
		getAccountManager().getAccountStore().clear();
		getCredentialManager().getPreferences().clear();

		// Clean cache and files directories
		FileUtils.deleteRecursively(getCacheDir());
		FileUtils.deleteRecursively(getFilesDir());
	}

	private void clearAppStatus() {
		// Passed to ApiClient as a callback in getAppComponent; it calls clearLocalData with a
		// null argument.
		statusHolder.clearLocalData(null);
	}

	private void clearDatabase() {
		try {
			// The checked SQLException is rethrown unchecked, so wipeAppData stops at this step
			// and shutdownHandler.shutdown() does not run.
			ZenrozaDatabaseOrmHelper.getInstance(getApplicationContext()).clearAllTables();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private void resetState() {
		// The service is stopped before the panic session, and both before any stored data is
		// cleared in wipeAppData.
		sessionConfig.stopZenrozaService(true);
		getPermissionManager().stop();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs as soon as the base context is attached, before onCreate and before any member
		// injection.
		ProcessSetup.attach(this);
	}

	@Override
	public AndroidInjector<ZenrozaApp> applicationInjector() {
		// DaggerApplication uses the returned injector to fill this object's fields.
		return Injector.INSTANCE.initComponent(this);
	}

	public ApiClient getAppComponent()
	{
		// Built once on first call and reused; every later call returns the same client.
		if(appComponent == null) {

			final QInitConfig commonConfig = qinitProvider.get().getCommonConfig();

			// A trailing slash is appended, so a configured base URL ending in "/v1" becomes
			// ".../v1/"; the v2 address gets the same treatment.
			final String baseUrl = commonConfig.getString("api", "base_url", "") + "/";

			final String baseUrlV2 = commonConfig.getString("api", "base_url_v2", "") + "/";

			MobileConfig config = qinitProvider.get().getServerConfig();

			// Credentials are built from the preferences store, the server's client id and secret,
			// and the CryptoManager, whose Lazy is resolved here.
			final SessionCredentials apiClientFactory = new SessionCredentials(sdkConfig, config.getClientId(), config.getClientSecret(), clockProvider.get());

			final ClientIdentification apiClientIdentification = new ClientIdentification(appStateProvider, serviceManagerProvider);
			// clearAppStatus is handed over as a method reference so the client can clear local
			// status data itself.
			appComponent = new ApiClient(getApplicationContext(), apiClientFactory, this::clearAppStatus, baseUrl, baseUrlV2, apiClientIdentification);
		}


		return appComponent;
	}

	public AppServices getCredentialManager() {
		
		if (credentialManager == null) {
			credentialManager = new AppServices(this);
		}
		
		return credentialManager;
	}
	
	/**
	 * ProcessLifecycleOwner sends ON_RESUME when the app as a whole comes to the foreground; this
	 * observer is only added near the end of onCreate.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onAppResume(){
		// Refresh config on app resume only if it's needed:
		if (resumeHandler.isRefreshNeeded()){
			resumeHandler.refresh();
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set right after injection so callers of getInstance, such as ZenrozaStatus.updateStatus,
		// see filled fields.
		instance = this;

		CrashReporter.registerCrashReporter(new LogTree());
		// Becomes the handler for any thread that has no handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtCrashHandler(getBaseContext(), appSettings));

		// Run pending upgrades on a fresh install or package upgrade
		UpgradeExecutor upgradeExecutor = updateChecker.get();

		// Upgrades run only on a fresh install or when the package can be upgraded; otherwise the
		// executor is created but does nothing.
		if (upgradeExecutor.getFreshInstall() || upgradeExecutor.isPackageUpgradeable()){
			upgradeExecutor.runUpgrades();
		}

		// Initialize the Analytics Tracker
		analyticsTracker.initialize();

		// The get() calls force the account, account-state and IxdeLia objects to be created here,
		// during start-up.
		notificationsManager.run(
				appStateProvider.get().getAccount(),
				serviceManagerProvider.get().getAccountState().getDevice(),
				deviceReporter,
				ixdeLiaProvider.get());

		installedAppsReceiver.register();

		// Application life cycle monitor
		//
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

		// Initialize services
		//
		initServices();
	}

	public NavigationPolicyEngine getLifecycleTracker() {
		
		if (lifecycleTracker == null) {
			lifecycleTracker = new NavigationPolicyEngine();
		}
		
		return lifecycleTracker;
	}

	public AccountManager getAccountManager() {

		if (accountManager == null) {
			// Account and account state are passed as method references, so they are read each
			// time AccountManager asks; getAppComponent builds the API client if needed.
			accountManager = new AccountManager(this, appStateProvider.get()::getAccount, serviceManagerProvider.get()::getAccountState, getAppComponent());
		}

		return accountManager;
	}

	public PanicSession getPermissionManager() {
		
		if (permissionManager == null) {
			permissionManager = new PanicSession(this);
		}
		
		return permissionManager;
	}

	@Deprecated
	public QInitLoader getQinitComponent() {
		// dagger.Lazy returns the same instance on every get(), so repeated calls do not create
		// new loaders.
		return qinitProvider.get();
	}
	
	@Deprecated
	public AppSettings getSettings() {
		return appSettings;
	}

	/**
	 * Opens web pages for the older screens.
	 */
	public BrowserLauncher getBrowserLauncher() {
		// Not cached: each call builds a new launcher, with one package query shared by the
		// launcher and its navigator.
		InstalledPackageQuery packageQuery = new InstalledPackageQuery(this);
		return new BrowserLauncher(this, packageQuery, new ExternalNavigator(this, packageQuery));
	}

	public AnalyticsTracker getAnalytics() {
		return analyticsTracker;
	}

	public ActivityTracker getActivityTracker(){
		if (activityTracker == null){
			activityTracker = new ActivityTracker();
		}
		return activityTracker;
	}

	public void initServices(){
		// AppBootstrap starts the services; it is also called once at the end of onCreate.
		AppBootstrap.Companion.start(this);
	}

	/**
	 * Order matters: services stop before their data is cleared, and the shutdown handler runs
	 * last, only if every earlier step succeeded.
	 */
	public void wipeAppData() {
		this.resetState();
		this.clearSession();
		this.appSettings.clear();
		this.clearDatabase();
		this.shutdownHandler.shutdown();
	}

	/**
	 * The older screens' settings close when left while the parent's password guards them, as the
	 * parents' settings do.
	 */
	public void onScreenLeft() {
		// setPackage limits the broadcast to receivers inside this app's own package.
		if (statusHolder.isConfigurationLocked()) {
			sendBroadcast(new android.content.Intent("com.zenroza.qustodioapp.FINISH_BASE_ACTIVITY").setPackage(getPackageName()));
		}
	}
}
