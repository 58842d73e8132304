/*
 * Supplies a CallSmsFilter by passing an Android Context to AppModule.provideSharedStore. The
 * factory holds only the module and the context provider. Each get() resolves the context and
 * calls the module again, and a null result fails with NullPointerException.
 */
package app.di;

import android.content.Context;

import app.blocking.CallSmsFilter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceInfoProviderFactory implements Factory<CallSmsFilter> {
  private final AppModule module;

  /**
   * Takes a plain Context rather than ZenrozaApp.
   */
  private final Provider<Context> contextProvider;

  public DeviceInfoProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CallSmsFilter get() {
    return provideDeviceInfo(module, contextProvider.get());
  }

  public static DeviceInfoProviderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new DeviceInfoProviderFactory(module, contextProvider);
  }

  public static CallSmsFilter provideDeviceInfo(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedStore(context));
  }
}
