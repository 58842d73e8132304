/*
 * Dagger factory for Helper that builds it in two phases. The constructor receives only the
 * dispatcher, and get() then passes the new object to four member-injector helpers, one for each
 * remaining provider. Each get() call creates a fresh Helper and asks each of the five providers
 * once.
 */
package app.di.service;

import kotlinx.coroutines.CoroutineDispatcher;
import app.analytics.AnalyticsTracker;
import app.onboarding.activatepermission.BaseMembersInjector;
import app.onboarding.activatepermission.ControllerMembersInjector;
import app.inject2.ViewInjector;
import app.setup.DeviceStateChecker;
import app.permissions.SetupPermissions;
import app.state.AppStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HelperFactory implements Factory<Helper> {
    /**
     * The field names do not describe what the fields carry; each Provider's type argument is what
     * it supplies, so repository yields a DeviceStateChecker and store yields an AppStateManager.
     */
    private final Provider<CoroutineDispatcher> source;
    private final Provider<DeviceStateChecker> repository;
    private final Provider<AnalyticsTracker> cache;
    private final Provider<SetupPermissions> client;
    private final Provider<AppStateManager> store;

    public HelperFactory(Provider<CoroutineDispatcher> source, Provider<DeviceStateChecker> repository, Provider<AnalyticsTracker> cache, Provider<SetupPermissions> client, Provider<AppStateManager> store) {
        this.source = source;
        this.repository = repository;
        this.cache = cache;
        this.client = client;
        this.store = store;
    }

    public static HelperFactory create(Provider<CoroutineDispatcher> source, Provider<DeviceStateChecker> repository, Provider<AnalyticsTracker> cache, Provider<SetupPermissions> client, Provider<AppStateManager> store) {
        return new HelperFactory(source, repository, cache, client, store);
    }

    /**
     * Only the CoroutineDispatcher value passes through the constructor. A Helper made here alone has none of the
     * four injected members set.
     */
    public static Helper newInstance(CoroutineDispatcher source) {
        return new Helper(source);
    }

    @Override
    public Helper get() {
        Helper instance = newInstance(this.source.get());
        // Injection runs only after construction, so the Helper constructor cannot rely on these
        // four members. They are set in this fixed order, and the object is returned only once all
        // four are in place.
        ViewInjector.injectService(instance, this.repository.get());
        ViewInjector.injectHandler(instance, this.cache.get());
        BaseMembersInjector.injectPermissions(instance, this.client.get());
        ControllerMembersInjector.injectStateManager(instance, this.store.get());
        return instance;
    }
}
