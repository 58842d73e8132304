/*
 * Dagger factory for Service. The no-argument constructor creates an empty object, and get() then
 * sets eight members, starting with the Android injector and ending with the Helper from
 * helperProvider. Because nothing is passed through the constructor, every dependency arrives by
 * member injection. Each get() returns a new Service and queries each provider exactly once.
 */
package app.di.service;

import app.check.ServiceHelper;
import app.inject2.ExternalNavigator;
import app.inject2.ControllerInjector;
import app.inject2.ScreenRouter;
import app.onboarding.activatepermission.ActivityMembersInjector;
import app.onboarding.activatepermission.FragmentMembersInjector;
import app.permissions.SetupPermissions;
import app.state.AppStateManager;
import vpn.VpnSetup;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<Service> {
    /**
     * As in the other factories, field names such as clock or settings do not match what they
     * carry; read each Provider's type argument instead, e.g. clock supplies VpnSetup and config
     * supplies ServiceHelper.
     */
    private final Provider<DispatchingAndroidInjector<Object>> memberInjector;
    private final Provider<ScreenRouter> settings;
    private final Provider<ExternalNavigator> handler;
    private final Provider<SetupPermissions> client;
    private final Provider<ServiceHelper> config;
    private final Provider<AppStateManager> store;
    private final Provider<VpnSetup> clock;
    private final Provider<Helper> helperProvider;

    public ServiceFactory(Provider<DispatchingAndroidInjector<Object>> memberInjector, Provider<ScreenRouter> settings, Provider<ExternalNavigator> handler, Provider<SetupPermissions> client, Provider<ServiceHelper> config, Provider<AppStateManager> store, Provider<VpnSetup> clock, Provider<Helper> helperProvider) {
        this.memberInjector = memberInjector;
        this.settings = settings;
        this.handler = handler;
        this.client = client;
        this.config = config;
        this.store = store;
        this.clock = clock;
        this.helperProvider = helperProvider;
    }

    public static ServiceFactory create(Provider<DispatchingAndroidInjector<Object>> memberInjector, Provider<ScreenRouter> settings, Provider<ExternalNavigator> handler, Provider<SetupPermissions> client, Provider<ServiceHelper> config, Provider<AppStateManager> store, Provider<VpnSetup> clock, Provider<Helper> helperProvider) {
        return new ServiceFactory(memberInjector, settings, handler, client, config, store, clock, helperProvider);
    }

    /**
     * A Service made here bypasses get(), so none of its eight injected members are set until a
     * caller injects them.
     */
    public static Service newInstance() {
        return new Service();
    }

    @Override
    public Service get() {
        Service instance = newInstance();
        // This call sets the DispatchingAndroidInjector that the DaggerFragment base class uses
        // for its own injection. The following calls fill the members this app declares itself.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, this.memberInjector.get());
        ControllerInjector.injectPrimary(instance, this.settings.get());
        ControllerInjector.injectSecondary(instance, this.handler.get());
        ActivityMembersInjector.injectPermissions(instance, this.client.get());
        ActivityMembersInjector.injectServiceHelper(instance, this.config.get());
        ActivityMembersInjector.injectStateManager(instance, this.store.get());
        ActivityMembersInjector.injectVpnSetup(instance, this.clock.get());
        // Whatever Helper the provider returns becomes the presenter, and it is fetched once per
        // Service built.
        FragmentMembersInjector.setPresenter(instance, this.helperProvider.get());
        return instance;
    }
}
