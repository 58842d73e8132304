/*
 * Dagger factory that builds a new ScreenStateReceiver on each get call, passing it a ScreenTime
 * from the held provider. create wraps a provider, and newInstance builds a receiver directly from
 * an existing ScreenTime.
 */
package di.factory;

import com.zenroza.qustodioapp.screentime.ScreenStateReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenStateReceiverFactory implements Factory<ScreenStateReceiver> {
  private final Provider<ScreenTime> provider;

  public ScreenStateReceiverFactory(Provider<ScreenTime> provider) {
    this.provider = provider;
  }

  public static ScreenStateReceiverFactory create(Provider<ScreenTime> provider) {
    return new ScreenStateReceiverFactory(provider);
  }

  public static ScreenStateReceiver newInstance(ScreenTime screenTime) {
    return new ScreenStateReceiver(screenTime);
  }

  @Override
  public ScreenStateReceiver get() {
    return newInstance(provider.get());
  }
}
