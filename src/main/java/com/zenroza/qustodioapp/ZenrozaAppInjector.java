/*
 * Static setters, one for each injected ZenrozaApp field, each storing its argument unchanged with
 * no checks. Lazy-typed arguments postpone building their object until ZenrozaApp calls get().
 */
package com.zenroza.qustodioapp;

import app.analytics.AnalyticsTracker;
import app.check.ServiceHelper;
import config.ConfigSource;
import dagger.Lazy;
import app.services.SyncDeviceSettings;
import app.setup.Setup;
import app.upgrade.UpgradeExecutor;

import accountauth.AccountAuthenticationRepository;
import accountauth.AccountSetupRepository;
import accountauth.ShutdownHandler;

import crypto.CryptoManager;

import storage.PreferencesStore;

import com.zenroza.qustodioapp.installedapps.InstalledAppsRealTimeReceiver;
import com.zenroza.qustodioapp.qinit.QInitLoader;
import com.zenroza.qustodioapp.reporter.ConfigDeviceReporter;
import com.zenroza.qustodioapp.ixdelia.IxdeLia;
import com.zenroza.qustodioapp.utils.AppSettings;

/**
 * This class is needed to inject deps to DaggerApplication
 */
public final class ZenrozaAppInjector {

	/**
	 * Writes ZenrozaApp fields directly, which is why those fields are public rather than
	 * private.
	 */
	@SuppressWarnings("WeakerAccess")
	public static void setAppStateProvider(ZenrozaApp receiver, Lazy<AccountAuthenticationRepository> appStateProvider) {
		receiver.appStateProvider = appStateProvider;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setServiceManagerProvider(ZenrozaApp receiver, Lazy<AccountSetupRepository> serviceManagerProvider) {
		// Resolved in onCreate for the device, and also read by ClientIdentification and
		// AccountManager.
		receiver.serviceManagerProvider = serviceManagerProvider;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setDeviceReporter(ZenrozaApp receiver, ConfigDeviceReporter deviceReporter) {
		// Handed to notificationsManager.run during onCreate.
		receiver.deviceReporter = deviceReporter;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setShutdownHandler(ZenrozaApp receiver, ShutdownHandler shutdownHandler) {
		// Used only as the last step of wipeAppData.
		receiver.shutdownHandler = shutdownHandler;
	}

	/**
	 * Resolved in getAppComponent and passed into SessionCredentials.
	 */
	@SuppressWarnings("WeakerAccess")
	public static void setClockProvider(ZenrozaApp receiver, Lazy<CryptoManager> clockProvider) {
		receiver.clockProvider = clockProvider;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setInstalledAppsReceiver(ZenrozaApp receiver, InstalledAppsRealTimeReceiver installedAppsReceiver) {
		// Registered once in onCreate.
		receiver.installedAppsReceiver = installedAppsReceiver;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setResumeHandler(ZenrozaApp receiver, ConfigSource resumeHandler) {
		// Asked on each process ON_RESUME whether a config refresh is needed.
		receiver.resumeHandler = resumeHandler;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setAppSettings(ZenrozaApp receiver, AppSettings appSettings) {
		// Read by the crash handler, cleared in wipeAppData and returned by getSettings for
		// ZenrozaStatus.
		receiver.appSettings = appSettings;
	}

	/**
	 * qinitProvider is protected, so this setter relies on sharing the package with ZenrozaApp.
	 */
	@SuppressWarnings("WeakerAccess")
	public static void setQinitProvider(ZenrozaApp receiver, Lazy<QInitLoader> qinitProvider) {
		receiver.qinitProvider = qinitProvider;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setSessionConfig(ZenrozaApp receiver, ServiceHelper sessionConfig) {
		// Its stopZenrozaService(true) call is the first step of wipeAppData.
		receiver.sessionConfig = sessionConfig;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setIxdeLiaProvider(ZenrozaApp receiver, Lazy<IxdeLia> ixdeLiaProvider) {
		// Resolved in onCreate and passed to notificationsManager.run.
		receiver.ixdeLiaProvider = ixdeLiaProvider;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setAnalyticsTracker(ZenrozaApp receiver, AnalyticsTracker analyticsTracker) {
		// initialize() is called in onCreate before setup runs.
		receiver.analyticsTracker = analyticsTracker;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setNotificationsManager(ZenrozaApp receiver, Setup notificationsManager) {
		// Its run method is called once from onCreate.
		receiver.notificationsManager = notificationsManager;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setSdkConfig(ZenrozaApp receiver, PreferencesStore sdkConfig) {
		// Passed into SessionCredentials when the API client is first built.
		receiver.sdkConfig = sdkConfig;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setStatusHolder(ZenrozaApp receiver, SyncDeviceSettings statusHolder) {
		// Used by clearAppStatus and by onScreenLeft to check the configuration lock.
		receiver.statusHolder = statusHolder;
	}

	@SuppressWarnings("WeakerAccess")
	public static void setUpdateChecker(ZenrozaApp receiver, Lazy<UpgradeExecutor> updateChecker) {
		// Resolved in onCreate to decide whether upgrades run.
		receiver.updateChecker = updateChecker;
	}
}
