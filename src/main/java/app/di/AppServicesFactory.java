/*
 * Adapts AppModule.provideDefaultContext to the Factory interface so the graph can request a
 * CoroutineDispatcher. get() calls the module again on every request and keeps no earlier result.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppServicesFactory implements Factory<CoroutineDispatcher> {
  private final AppModule module;

  public AppServicesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideAppServices(module);
  }

  public static AppServicesFactory create(AppModule module) {
    return new AppServicesFactory(module);
  }

  public static CoroutineDispatcher provideAppServices(AppModule instance) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultContext());
  }
}
