/*
 * Supplies NotificationHelper to Dagger. get() reads an Android Context from its single provider
 * and passes it to the helper's constructor, creating a new helper on each call. createInstance
 * does the same for a Context the caller already holds.
 */
package displaynotifications;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<NotificationHelper> {

  private final Provider<Context> contextProvider;

  public ContextBoundFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextBoundFactory of(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }

  public static NotificationHelper createInstance(Context context) {
    return new NotificationHelper(context);
  }

  @Override
  public NotificationHelper get() {
    return createInstance(contextProvider.get());
  }

}
