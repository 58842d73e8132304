package app.check;

import com.zenroza.qustodioapp.ZenrozaApp;
import com.zenroza.qustodioapp.model.ZenrozaStatus;
import com.zenroza.qustodioapp.utils.AppSettings;

import j8.d_2;

import o8.a_2;

/**
 * Supplies ServiceHelper instances. The field spelled statePovider holds the ZenrozaApp supplier.
 */
public final class ServiceStateFactory implements d_2<ServiceHelper> {
  private final a_2<ZenrozaApp> statePovider;

  private final a_2<AppSettings> contextProvider;

  private final a_2<ZenrozaStatus> statusProvider;

  public ServiceStateFactory(a_2<ZenrozaApp> statePovider,
      a_2<AppSettings> contextProvider, a_2<ZenrozaStatus> statusProvider) {
    this.statePovider = statePovider;
    this.contextProvider = contextProvider;
    this.statusProvider = statusProvider;
  }

  /**
   * Asks all three suppliers once and returns a new ServiceHelper per call. Sharing one instance
   * has to happen outside this class.
   */
  @Override
  public ServiceHelper get() {
    return newServiceState(statePovider.get(), contextProvider.get(), statusProvider.get());
  }

  public static ServiceStateFactory create(a_2<ZenrozaApp> statePovider,
      a_2<AppSettings> contextProvider, a_2<ZenrozaStatus> statusProvider) {
    return new ServiceStateFactory(statePovider, contextProvider, statusProvider);
  }

  public static ServiceHelper newServiceState(ZenrozaApp state, AppSettings context,
      ZenrozaStatus status) {
    return new ServiceHelper(state, context, status);
  }
}
