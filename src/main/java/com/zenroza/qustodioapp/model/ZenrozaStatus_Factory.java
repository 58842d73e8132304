/*
 * Dagger Factory for ZenrozaStatus: each get() pulls a DeviceStateChecker and an AppStateManager
 * from its providers and builds a new status object through the static create, which also takes
 * ready values directly.
 */
package com.zenroza.qustodioapp.model;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.setup.DeviceStateChecker;
import app.state.AppStateManager;

public final class ZenrozaStatus_Factory implements Factory<ZenrozaStatus> {
	private final Provider<DeviceStateChecker> serviceProvider;
	private final Provider<AppStateManager> appStateRepositoryProvider;

	public ZenrozaStatus_Factory(Provider<DeviceStateChecker> serviceProvider, Provider<AppStateManager> appStateRepositoryProvider) {
		this.serviceProvider = serviceProvider;
		this.appStateRepositoryProvider = appStateRepositoryProvider;
	}

	public static ZenrozaStatus create(DeviceStateChecker s, AppStateManager appStateRepository) {
		return new ZenrozaStatus(s, appStateRepository);
	}
	
	@Override
	public ZenrozaStatus get() {
		return create(serviceProvider.get(), appStateRepositoryProvider.get());
	}
}
