/*
 * Dagger Factory for DeviceActivityMonitor that holds providers for a Context, an AppStateManager
 * and an IxdeLia. create wraps the providers in a factory, and newInstance calls the constructor
 * directly with ready values.
 */
package com.zenroza.qustodioapp.model;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.state.AppStateManager;

import com.zenroza.qustodioapp.ixdelia.IxdeLia;

public final class DeviceActivityMonitor_Factory implements Factory<DeviceActivityMonitor> {
	private final Provider<Context> contextProvider;
	private final Provider<AppStateManager> appStateRepositoryProvider;
	private final Provider<IxdeLia> ixdeLiaProvider;
	
	public DeviceActivityMonitor_Factory(Provider<Context> contextProvider, Provider<AppStateManager> appStateRepositoryProvider, Provider<IxdeLia> ixdeLiaProvider) {
		this.contextProvider = contextProvider;
		this.appStateRepositoryProvider = appStateRepositoryProvider;
		this.ixdeLiaProvider = ixdeLiaProvider;
	}
	
	@Override
	public DeviceActivityMonitor get() {
		// Each get() pulls fresh values from all three providers and builds a new monitor; nothing
		// is cached here.
		return newInstance(contextProvider.get(), appStateRepositoryProvider.get(), ixdeLiaProvider.get());
	}
	
	public static DeviceActivityMonitor_Factory create(Provider<Context> contextProvider, Provider<AppStateManager> appStateRepositoryProvider, Provider<IxdeLia> ixdeLiaProvider) {
		return new DeviceActivityMonitor_Factory(contextProvider, appStateRepositoryProvider, ixdeLiaProvider);
	}
	
	public static DeviceActivityMonitor newInstance(Context context, AppStateManager appStateRepository, IxdeLia ixdeLia) {
		return new DeviceActivityMonitor(context, appStateRepository, ixdeLia);
	}
}
