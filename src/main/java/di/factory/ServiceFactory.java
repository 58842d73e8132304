/*
 * Dagger factory for ScreenTime, which takes eight dependencies: a usage info interactor, a device
 * activity monitor, app settings, a status, an IxdeLia instance, an activity tracker, a coroutine
 * dispatcher and the Room database. Each is held as a Provider and resolved only inside get, so
 * every call asks all eight providers again and builds a new ScreenTime. create and newInstance
 * offer the same construction from providers or from ready values.
 */
package di.factory;

import kotlinx.coroutines.CoroutineDispatcher;

import app.core.UsageInfoInteractor;

import com.zenroza.qustodioapp.database.ZenrozaRoomDatabase;
import com.zenroza.qustodioapp.model.DeviceActivityMonitor;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.ixdelia.IxdeLia;
import com.zenroza.qustodioapp.utils.AppSettings;

import dagger.internal.Factory;

import tracking.ActivityTracker;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ScreenTime> {
  private final Provider<ZenrozaRoomDatabase> database;

  public ServiceFactory(Provider<UsageInfoInteractor> dataSource, Provider<DeviceActivityMonitor> monitor,
      Provider<AppSettings> helper, Provider<ZenrozaStatus> status, Provider<IxdeLia> networks,
      Provider<ActivityTracker> settings, Provider<CoroutineDispatcher> handler,
      Provider<ZenrozaRoomDatabase> database) {
    this.dataSource = dataSource;
    this.monitor = monitor;
    this.helper = helper;
    this.status = status;
    this.networks = networks;
    this.settings = settings;
    this.handler = handler;
    this.database = database;
  }

  public static ServiceFactory create(Provider<UsageInfoInteractor> dataSource,
      Provider<DeviceActivityMonitor> monitor, Provider<AppSettings> helper,
      Provider<ZenrozaStatus> status, Provider<IxdeLia> networks,
      Provider<ActivityTracker> settings, Provider<CoroutineDispatcher> handler,
      Provider<ZenrozaRoomDatabase> database) {
    return new ServiceFactory(dataSource, monitor, helper, status, networks, settings, handler, database);
  }

  public static ScreenTime newInstance(UsageInfoInteractor dataSource, DeviceActivityMonitor monitor,
      AppSettings helper, ZenrozaStatus status, IxdeLia networks, ActivityTracker settings,
      CoroutineDispatcher handler, ZenrozaRoomDatabase database) {
    return new ScreenTime(dataSource, monitor, helper, status, networks, settings, handler, database);
  }

  @Override
  public ScreenTime get() {
    // ScreenTime takes the values by position, so the order dataSource, monitor, helper, status,
    // networks, settings, handler, database must match its constructor.
    return newInstance(dataSource.get(), monitor.get(), helper.get(), status.get(), networks.get(), settings.get(), handler.get(), database.get());
  }

  private final Provider<UsageInfoInteractor> dataSource;

  private final Provider<DeviceActivityMonitor> monitor;

  private final Provider<AppSettings> helper;

  private final Provider<ZenrozaStatus> status;

  private final Provider<IxdeLia> networks;

  private final Provider<ActivityTracker> settings;

  private final Provider<CoroutineDispatcher> handler;
}
