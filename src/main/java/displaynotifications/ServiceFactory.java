/*
 * Supplies TimeoutNotifications to Dagger through constructor injection only. get() reads one
 * value from each of ten providers and passes them all to createInstance, which forwards them
 * unchanged to the TimeoutNotifications constructor. Nothing is injected after construction. Field
 * names differ from the types they hold (clockProvider holds an InstalledPackageQuery,
 * flagsProvider an AccountSetupRepository), so the argument position, not the name, decides which
 * constructor slot a dependency fills. The constructor and of() take the same order.
 */
package displaynotifications;

import kotlinx.coroutines.CoroutineDispatcher;

import app.setup.InstalledPackageQuery;
import app.blocking.CallSmsFilter;
import appusage.AppsDailyUsageManager;
import accountauth.AccountSetupRepository;
import storage.PreferencesStore;
import tracking.ActivityTracker;

import android.content.Context;

import com.zenroza.qustodioapp.ixdelia.IxdeLia;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<TimeoutNotifications> {

  private final Provider<NotificationHelper> primaryProvider;

  private final Provider<CallSmsFilter> settingsProvider;

  private final Provider<AppsDailyUsageManager> storageProvider;

  private final Provider<InstalledPackageQuery> clockProvider;

  private final Provider<ActivityTracker> alertProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IxdeLia> ixdeLiaProvider;

  private final Provider<AccountSetupRepository> flagsProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix; it still supplies the
   * PreferencesStore that goes ninth to the constructor.
   */
  private final Provider<PreferencesStore> tracker;

  /**
   * Supplies the CoroutineDispatcher, which is passed last, as the user argument.
   */
  private final Provider<CoroutineDispatcher> userProvider;

  public ServiceFactory(Provider<NotificationHelper> primaryProvider,
      Provider<CallSmsFilter> settingsProvider, Provider<AppsDailyUsageManager> storageProvider,
      Provider<InstalledPackageQuery> clockProvider, Provider<ActivityTracker> alertProvider,
      Provider<Context> contextProvider, Provider<IxdeLia> ixdeLiaProvider,
      Provider<AccountSetupRepository> flagsProvider, Provider<PreferencesStore> tracker,
      Provider<CoroutineDispatcher> userProvider) {
    this.primaryProvider = primaryProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
    this.alertProvider = alertProvider;
    this.contextProvider = contextProvider;
    this.ixdeLiaProvider = ixdeLiaProvider;
    this.flagsProvider = flagsProvider;
    this.tracker = tracker;
    this.userProvider = userProvider;
  }

  public static ServiceFactory of(Provider<NotificationHelper> primaryProvider,
      Provider<CallSmsFilter> settingsProvider, Provider<AppsDailyUsageManager> storageProvider,
      Provider<InstalledPackageQuery> clockProvider, Provider<ActivityTracker> alertProvider,
      Provider<Context> contextProvider, Provider<IxdeLia> ixdeLiaProvider,
      Provider<AccountSetupRepository> flagsProvider, Provider<PreferencesStore> tracker,
      Provider<CoroutineDispatcher> userProvider) {
    return new ServiceFactory(primaryProvider, settingsProvider, storageProvider, clockProvider,
        alertProvider, contextProvider, ixdeLiaProvider, flagsProvider, tracker, userProvider);
  }

  public static TimeoutNotifications createInstance(NotificationHelper primary,
      CallSmsFilter settings, AppsDailyUsageManager storage, InstalledPackageQuery clock,
      ActivityTracker alert, Context context, IxdeLia ixdeLia,
      AccountSetupRepository flags, PreferencesStore tracker, CoroutineDispatcher user) {
    // All ten parameters have distinct types, and each one fills exactly one constructor slot, in
    // the order received.
    return new TimeoutNotifications(primary, settings, storage, clock, alert, context, ixdeLia, flags, tracker, user);
  }

  @Override
  public TimeoutNotifications get() {
    // Reads the ten providers from left to right in constructor order; each get() call yields a
    // new TimeoutNotifications.
    return createInstance(primaryProvider.get(), settingsProvider.get(), storageProvider.get(), clockProvider.get(), alertProvider.get(), contextProvider.get(), ixdeLiaProvider.get(), flagsProvider.get(), tracker.get(), userProvider.get());
  }

}
