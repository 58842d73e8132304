/*
 * Dagger factory that builds AppBlocker instances from seventeen stored providers. The providers
 * are resolved only when get() runs, so each call pulls its dependencies at that moment and passes
 * them, in a fixed order, to newInstance, which calls the AppBlocker constructor. Whether
 * dependencies are shared or fresh across calls depends on the providers' own scoping, not on this
 * class. The field names do not describe their types (for example, clock holds a BlockerHelper
 * provider), so the type parameters decide what is wired where.
 */
package app.blocking;

import app.services.SyncDeviceSettings;
import app.setup.InstalledPackageQuery;
import app.blocker.BlockerHelper;
import android.content.Context;
import appusage.AppsDailyUsageManager;
import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.ixdelia.IxdeLia;
import device.LocationProvider;
import app.sms.PhoneDialerDetector;
import panicmode.TrustedContactNotifier;
import app.overlay.ConfigSource;
import draretec.NetworkMonitor;
import dagger.internal.Factory;
import launcher.AppBlockPolicy;
import app.permissions.SetupPermissions;
import tracking.ActivityTracker;
import policy.NavigationPolicyEngine;
import javax.inject.Provider;

public final class EngineFactory implements Factory<AppBlocker> {
    /**
     * Each provider is kept unresolved. Its position in the constructor, in create, in newInstance
     * and in get() must all line up with AppBlocker's parameter order.
     */
    private final Provider<ConfigSource> ruleStore;
    private final Provider<ActivityTracker> statusProvider;
    private final Provider<CallSmsFilter> callBlocker;
    private final Provider<AppsDailyUsageManager> settingsStore;
    private final Provider<AppBlockPolicy> timeProvider;
    private final Provider<TrustedContactNotifier> eventBus;
    private final Provider<SetupPermissions> notifier;
    private final Provider<NavigationPolicyEngine> rulesManager;
    private final Provider<SyncDeviceSettings> sessionHolder;
    private final Provider<ZenrozaApp> app;
    private final Provider<Context> context;
    private final Provider<LocationProvider> storage;
    private final Provider<BlockerHelper> clock;
    private final Provider<IxdeLia> ixdeLia;
    private final Provider<PhoneDialerDetector> locationTracker;
    private final Provider<InstalledPackageQuery> preferences;
    private final Provider<NetworkMonitor> networkMonitor;

    /**
     * Only stores the providers. Nothing is resolved here, so building the factory creates no
     * dependency and cannot fail on a missing one.
     */
    public EngineFactory(
            Provider<ConfigSource> ruleStore,
            Provider<ActivityTracker> statusProvider,
            Provider<CallSmsFilter> callBlocker,
            Provider<AppsDailyUsageManager> settingsStore,
            Provider<AppBlockPolicy> timeProvider,
            Provider<TrustedContactNotifier> eventBus,
            Provider<SetupPermissions> notifier,
            Provider<NavigationPolicyEngine> rulesManager,
            Provider<SyncDeviceSettings> sessionHolder,
            Provider<ZenrozaApp> app,
            Provider<Context> context,
            Provider<LocationProvider> storage,
            Provider<BlockerHelper> clock,
            Provider<IxdeLia> ixdeLia,
            Provider<PhoneDialerDetector> locationTracker,
            Provider<InstalledPackageQuery> preferences,
            Provider<NetworkMonitor> networkMonitor
    ) {
        this.ruleStore = ruleStore;
        this.statusProvider = statusProvider;
        this.callBlocker = callBlocker;
        this.settingsStore = settingsStore;
        this.timeProvider = timeProvider;
        this.eventBus = eventBus;
        this.notifier = notifier;
        this.rulesManager = rulesManager;
        this.sessionHolder = sessionHolder;
        this.app = app;
        this.context = context;
        this.storage = storage;
        this.clock = clock;
        this.ixdeLia= ixdeLia;
        this.locationTracker = locationTracker;
        this.preferences = preferences;
        this.networkMonitor = networkMonitor;
    }

    /**
     * Static equivalent of the constructor, taking the same providers in the same order and
     * returning a fresh factory each time.
     */
    public static EngineFactory create(
            Provider<ConfigSource> ruleStore,
            Provider<ActivityTracker> statusProvider,
            Provider<CallSmsFilter> callBlocker,
            Provider<AppsDailyUsageManager> settingsStore,
            Provider<AppBlockPolicy> timeProvider,
            Provider<TrustedContactNotifier> eventBus,
            Provider<SetupPermissions> notifier,
            Provider<NavigationPolicyEngine> rulesManager,
            Provider<SyncDeviceSettings> sessionHolder,
            Provider<ZenrozaApp> app,
            Provider<Context> context,
            Provider<LocationProvider> storage,
            Provider<BlockerHelper> clock,
            Provider<IxdeLia> ixdeLia,
            Provider<PhoneDialerDetector> locationTracker,
            Provider<InstalledPackageQuery> preferences,
            Provider<NetworkMonitor> networkMonitor
    ) {
        return new EngineFactory(
                ruleStore,
                statusProvider,
                callBlocker,
                settingsStore,
                timeProvider,
                eventBus,
                notifier,
                rulesManager,
                sessionHolder,
                app, context, storage, clock, ixdeLia, locationTracker, preferences, networkMonitor);
    }


    /**
     * Builds an AppBlocker directly from already resolved dependencies, without going through
     * providers. The argument order must stay aligned with both get() and the AppBlocker
     * constructor, so any reorder in one place has to be mirrored in the others.
     */
    public static AppBlocker newInstance(
            ConfigSource ruleStore,
            ActivityTracker statusProvider,
             CallSmsFilter callBlocker,
             AppsDailyUsageManager settingsStore,
             AppBlockPolicy timeProvider,
             TrustedContactNotifier eventBus,
             SetupPermissions notifier,
             NavigationPolicyEngine rulesManager,
             SyncDeviceSettings sessionHolder,
             ZenrozaApp app,
             Context context,
             LocationProvider storage,
             BlockerHelper clock,
             IxdeLia ixdeLia,
             PhoneDialerDetector locationTracker,
             InstalledPackageQuery preferences,
             NetworkMonitor networkMonitor
    ) {
        return new AppBlocker(
                ruleStore,
                statusProvider,
                callBlocker,
                settingsStore,
                timeProvider,
                eventBus,
                notifier,
                rulesManager,
                sessionHolder,
                app, context, storage, clock, ixdeLia, locationTracker, preferences, networkMonitor
        );
    }

    /**
     * Resolves every provider once per call and hands the results to newInstance. Two calls
     * therefore give two distinct AppBlocker objects, even if some of their dependencies are
     * shared.
     */
    @Override
    public AppBlocker get() {
        return newInstance(
                this.ruleStore.get(),
                this.statusProvider.get(),
                this.callBlocker.get(),
                this.settingsStore.get(),
                this.timeProvider.get(),
                this.eventBus.get(),
                this.notifier.get(),
                this.rulesManager.get(),
                this.sessionHolder.get(),
                this.app.get(),
                this.context.get(),
                this.storage.get(),
                this.clock.get(),
                this.ixdeLia.get(),
                this.locationTracker.get(),
                this.preferences.get(),
                this.networkMonitor.get()
        );
    }
}
