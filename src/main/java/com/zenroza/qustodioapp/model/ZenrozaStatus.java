/*
 * updateStatus works out the protection status from the account settings, the app-state repository
 * and the device checks. It tells weakly held listeners only when the value differs from the one
 * found by the previous call. The app update status is kept on the enum constants themselves, not
 * on this object, so it is shared by every ZenrozaStatus in the process.
 */
package com.zenroza.qustodioapp.model;

import org.slf4j.LoggerFactory;
import app.setup.DebugAssertions;
import app.setup.DeviceStateChecker;
import app.state.AppStateManager;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.utils.AppSettings;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.slf4j.Logger;

/**
 * Contains Zenroza status information. Has 2 different states: 
 * eZenrozaStatus and ZenrozaAppStatus.
 * - eZenrozaStatus is the protection status.
 * - ZenrozaAppStatus is the app update status.
 * 
 * Listeners are notified when the protection status changes.
 */
public class ZenrozaStatus {

	private static final Logger sLogger = LoggerFactory.getLogger(ZenrozaStatus.class);

	public static enum ZenrozaAppStatus {
		UPDATE_PENDING,
		UPDATE_REQUIRED,
		UPDATE_IN_PROGRESS,
		UPDATED
	}

	public static enum eZenrozaStatus {
		CHECKING_STATUS,
		NOT_CONFIGURED,
		ENABLED,
		ENABLED_NOINTERNET_CONNECTION,
		DELEGATED,
		DISABLED_TEMPORARY,
		DISABLED,
		DISABLED_NO_RULES;

		/**
		 * Enum constants are single shared objects, so this value is shared by every user of the
		 * constant.
		 */
		private ZenrozaAppStatus appStatus;
		
		private eZenrozaStatus() {
			appStatus = ZenrozaAppStatus.UPDATED;
		}

		public ZenrozaAppStatus getAppStatus() {
			return appStatus;
		}

		/**
		 * DELEGATED, ENABLED_NOINTERNET_CONNECTION and DISABLED_NO_RULES fall to the default
		 * branch and count as enabled.
		 */
		public boolean isProtectionEnabled() {
			switch (this) {
				case DISABLED:
				case DISABLED_TEMPORARY:
				case NOT_CONFIGURED:
				case CHECKING_STATUS:
					return false;
				default:
					return true;
			}
		}

		public void setAppStatus(ZenrozaAppStatus appStatus) {
			this.appStatus = appStatus;
		}
	}

	public static interface IZenrozaStatus {
		public void onStatusChanged(eZenrozaStatus status);
	}

	private final DeviceStateChecker service;
	private final AppStateManager appStateRepository;

	/**
	 * Listeners are weak keys, so registering does not keep a listener alive; the Void value is
	 * only a placeholder.
	 */
	private WeakHashMap<IZenrozaStatus, Void> mListeners = new WeakHashMap<IZenrozaStatus, Void>();

	private eZenrozaStatus mStatus = eZenrozaStatus.CHECKING_STATUS;
	private eZenrozaStatus mLastStatus = mStatus;

	public ZenrozaStatus(DeviceStateChecker s, AppStateManager appStateRepository) {
		service = s;
		this.appStateRepository = appStateRepository;
	}
	
	private synchronized void notifyListeners() {
		
		int numberOfListenersNotified = 0;
		// Listeners are iterated over a copy, so a callback that adds or removes listeners does
		// not change the set being walked.
		Set<IZenrozaStatus> listeners = new HashSet<IZenrozaStatus>(mListeners.keySet());

		for (IZenrozaStatus listener : listeners) {
			// A weak key cleared by the garbage collector can appear as null, so it is skipped.
			if (listener != null) {
				listener.onStatusChanged(mStatus);
				
				numberOfListenersNotified++;
			}
		}
		
		if (DebugAssertions.isEnabled(false)) {
			sLogger.debug(numberOfListenersNotified + " object/s were notified about a status change.");
		}
	}

	public synchronized void addListener(IZenrozaStatus listener) {
		mListeners.put(listener, null);
	}

	public synchronized void removeListener(IZenrozaStatus listener) {
		mListeners.remove(listener);
	}

	public eZenrozaStatus getStatus() {
		return mStatus;
	}
	
	/**
	 * True while the device has no account or registration to protect it for.
	 */
	public boolean isInactive() {
		return getStatus() == eZenrozaStatus.NOT_CONFIGURED;
	}

	public boolean isProtectionEnabled() {
		eZenrozaStatus status = getStatus();
		// Guards against a null status before asking the enum.
		return status != null && status.isProtectionEnabled();
	}

	/**
	 * Sets the app status on every constant, so it stays when mStatus changes.
	 */
	public void setAppStatus(ZenrozaAppStatus appStatus) {
		for (eZenrozaStatus status : eZenrozaStatus.values()) {
			status.setAppStatus(appStatus);
		}
	}

	/**
	 * Needs ZenrozaApp.getInstance() to be set, which happens in ZenrozaApp.onCreate.
	 */
	public void updateStatus() {
		ZenrozaApp application = ZenrozaApp.getInstance();
		AppSettings settings = application.getSettings();

		boolean thereIsAccountLinked = settings.isAccountConfigured();
		// The registration check runs only when an account is linked.
		boolean deviceIsRegistered = thereIsAccountLinked && this.appStateRepository.isDeviceRegistered();

		if (!thereIsAccountLinked || !deviceIsRegistered) {
			mStatus = eZenrozaStatus.NOT_CONFIGURED;
		}
		else if (service.isAppServiceRunning()) {
			
			boolean isNetworkAvailable = this.service.isNetworkConnected();
			// A last-stored time above 0 means rules were fetched at least once.
			boolean wasRulesEverFetched = settings.getLastPolicyStored() > 0;
			boolean thereAreRulesStored = settings.isPolicyStored();

			// Example: linked, registered, service running, network up, not delegated, never
			// fetched rules gives ENABLED even with no rules stored; the same case after an
			// earlier fetch gives NOT_CONFIGURED.
			if (isNetworkAvailable) {
				if (this.appStateRepository.isLanroDorProtectionDelegated()) {
					mStatus = eZenrozaStatus.DELEGATED;
				}
				else if (thereAreRulesStored || !wasRulesEverFetched) {
					mStatus = eZenrozaStatus.ENABLED;
				}
				else {
					// There are no stored rules but there were rules previously.
					mStatus = eZenrozaStatus.NOT_CONFIGURED;
				}
			}
			else {
				mStatus = eZenrozaStatus.ENABLED_NOINTERNET_CONNECTION;
			}
		}
		else {
			// A re-enable time above 0 means protection is only paused, so the status is
			// DISABLED_TEMPORARY.
			if (settings.getReenableSchedule() > 0) {
				mStatus = eZenrozaStatus.DISABLED_TEMPORARY;
			}
			else {
				mStatus = eZenrozaStatus.DISABLED;
			}
		}

		// The first call moves away from CHECKING_STATUS, so it notifies unless the result is
		// still CHECKING_STATUS, which this method never sets.
		if (mLastStatus != mStatus) {
			// Notify status change when the value changes
			notifyListeners();
		}
		mLastStatus = mStatus;
	}
}
