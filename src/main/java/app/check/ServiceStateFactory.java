/*
 * Builds ServiceHelper objects from a ZenrozaApp, an AppSettings and a ZenrozaStatus, each pulled
 * from its own Provider only when get() runs.
 */
package app.check;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.utils.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies ServiceHelper instances. The field spelled statePovider holds the ZenrozaApp supplier.
 */
public final class ServiceStateFactory implements Factory<ServiceHelper> {
  private final Provider<ZenrozaApp> statePovider;

  /**
   * Supplies the AppSettings, which reaches the ServiceHelper constructor as its second argument,
   * named context.
   */
  private final Provider<AppSettings> contextProvider;

  private final Provider<ZenrozaStatus> statusProvider;

  public ServiceStateFactory(Provider<ZenrozaApp> statePovider,
      Provider<AppSettings> contextProvider, Provider<ZenrozaStatus> statusProvider) {
    this.statePovider = statePovider;
    this.contextProvider = contextProvider;
    this.statusProvider = statusProvider;
  }

  /**
   * Calls the three providers in order and constructs a new ServiceHelper each time. The factory
   * caches nothing, so any sharing of ServiceHelper must come from outside this class.
   */
  @Override
  public ServiceHelper get() {
    return newServiceState(statePovider.get(), contextProvider.get(), statusProvider.get());
  }

  public static ServiceStateFactory create(Provider<ZenrozaApp> statePovider,
      Provider<AppSettings> contextProvider, Provider<ZenrozaStatus> statusProvider) {
    return new ServiceStateFactory(statePovider, contextProvider, statusProvider);
  }

  public static ServiceHelper newServiceState(ZenrozaApp state, AppSettings context,
      ZenrozaStatus status) {
    return new ServiceHelper(state, context, status);
  }
}
