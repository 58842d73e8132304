/*
 * Dagger factory that assembles a ScreenRouter from seven dependencies, each drawn from its own
 * Provider. create and the constructor only store the providers, and nothing is resolved until get
 * runs. get asks every provider once and hands the results to newInstance in the order the
 * ScreenRouter constructor expects. newInstance can also be called directly with ready objects.
 */
package app.inject2;

import android.content.Context;

import app.permissions.SetupPermissions;
import app.services.AppServices;
import app.services.SyncDeviceSettings;
import app.state.AppStateManager;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import dagger.internal.Factory;
import javax.inject.Provider;
import rules.UserRulesRepository;

public final class ManagerFactory implements Factory<ScreenRouter> {
    private final Provider<Context> contextProvider;

    /**
     * Field names do not follow the types they supply: appStateProvider yields the
     * UserRulesRepository, deviceProvider the SyncDeviceSettings, accountProvider the
     * SetupPermissions and configProvider the AppStateManager.
     */
    private final Provider<UserRulesRepository> appStateProvider;

    private final Provider<ZenrozaStatus> statusProvider;

    private final Provider<SyncDeviceSettings> deviceProvider;

    private final Provider<SetupPermissions> accountProvider;

    private final Provider<AppServices> servicesProvider;

    private final Provider<AppStateManager> configProvider;

    /**
     * Stores the providers without calling them, so creating the factory triggers no work in any
     * dependency.
     */
    public ManagerFactory(Provider<Context> contextProvider,
                          Provider<UserRulesRepository> appStateProvider, Provider<ZenrozaStatus> statusProvider,
                          Provider<SyncDeviceSettings> deviceProvider,
                          Provider<SetupPermissions> accountProvider,
                          Provider<AppServices> servicesProvider, Provider<AppStateManager> configProvider) {
        this.contextProvider = contextProvider;
        this.appStateProvider = appStateProvider;
        this.statusProvider = statusProvider;
        this.deviceProvider = deviceProvider;
        this.accountProvider = accountProvider;
        this.servicesProvider = servicesProvider;
        this.configProvider = configProvider;
    }

    public static ManagerFactory create(Provider<Context> contextProvider,
                                        Provider<UserRulesRepository> appStateProvider,
                                        Provider<ZenrozaStatus> statusProvider,
                                        Provider<SyncDeviceSettings> deviceProvider,
                                        Provider<SetupPermissions> accountProvider,
                                        Provider<AppServices> servicesProvider, Provider<AppStateManager> configProvider) {
        return new ManagerFactory(contextProvider, appStateProvider, statusProvider, deviceProvider, accountProvider, servicesProvider, configProvider);
    }

    public static ScreenRouter newInstance(Context context, UserRulesRepository userRulesRepository,
                                           ZenrozaStatus zenrozaStatus, SyncDeviceSettings syncDeviceSettings,
                                           SetupPermissions setupPermissions, AppServices appServices,
                                           AppStateManager appStateManager) {
        return new ScreenRouter(context, userRulesRepository, zenrozaStatus, syncDeviceSettings, setupPermissions, appServices, appStateManager);
    }

    /**
     * Nothing is cached here: every get call resolves all seven providers and builds a new
     * ScreenRouter, so any sharing depends on what each provider returns.
     */
    @Override
    public ScreenRouter get() {
        return newInstance(contextProvider.get(), appStateProvider.get(), statusProvider.get(), deviceProvider.get(), accountProvider.get(), servicesProvider.get(), configProvider.get());
    }
}
