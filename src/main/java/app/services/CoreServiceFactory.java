/*
 * Dagger factory producing SyncDeviceSettings from six dependencies: Context, AccountManager,
 * AppSettings, DeviceStateChecker, VpnModuleFactory and a CoroutineDispatcher. The constructor and
 * create only keep the providers. get resolves each one in turn and forwards them to newInstance,
 * which calls the SyncDeviceSettings constructor with the same argument order.
 */
package app.services;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import app.setup.DeviceStateChecker;
import com.zenroza.qustodioapp.utils.AppSettings;
import dagger.internal.Factory;
import account.AccountManager;
import javax.inject.Provider;
import vpn.VpnModuleFactory;

public final class CoreServiceFactory implements Factory<SyncDeviceSettings> {
    private final Provider<Context> contextProvider;

    /**
     * Provider field names do not match the types they yield: prefsProvider supplies AppSettings,
     * dataProvider the DeviceStateChecker, busProvider the VpnModuleFactory and repositoryProvider
     * the CoroutineDispatcher.
     */
    private final Provider<AccountManager> accountProvider;

    private final Provider<AppSettings> prefsProvider;

    private final Provider<DeviceStateChecker> dataProvider;

    private final Provider<VpnModuleFactory> busProvider;

    private final Provider<CoroutineDispatcher> repositoryProvider;

    public CoreServiceFactory(Provider<Context> contextProvider,
                              Provider<AccountManager> accountProvider, Provider<AppSettings> prefsProvider,
                              Provider<DeviceStateChecker> dataProvider, Provider<VpnModuleFactory> busProvider,
                              Provider<CoroutineDispatcher> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.accountProvider = accountProvider;
        this.prefsProvider = prefsProvider;
        this.dataProvider = dataProvider;
        this.busProvider = busProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static CoreServiceFactory create(Provider<Context> contextProvider,
                                            Provider<AccountManager> accountProvider, Provider<AppSettings> prefsProvider,
                                            Provider<DeviceStateChecker> dataProvider, Provider<VpnModuleFactory> busProvider,
                                            Provider<CoroutineDispatcher> repositoryProvider) {
        return new CoreServiceFactory(contextProvider, accountProvider, prefsProvider, dataProvider, busProvider, repositoryProvider);
    }

    /**
     * Usable without the providers when the caller already holds all six objects; the argument
     * order must follow the SyncDeviceSettings constructor.
     */
    public static SyncDeviceSettings newInstance(Context context, AccountManager accountManager,
                                                 AppSettings appSettings, DeviceStateChecker deviceStateChecker,
                                                 VpnModuleFactory vpnModuleFactory, CoroutineDispatcher dispatcher) {
        return new SyncDeviceSettings(context, accountManager, appSettings, deviceStateChecker, vpnModuleFactory, dispatcher);
    }

    /**
     * Builds a new SyncDeviceSettings on every call and resolves all six providers each time;
     * nothing is memoized in this factory.
     */
    @Override
    public SyncDeviceSettings get() {
        return newInstance(contextProvider.get(), accountProvider.get(), prefsProvider.get(), dataProvider.get(), busProvider.get(), repositoryProvider.get());
    }
}
