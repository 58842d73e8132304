/*
 * Adapts AppModule.provideUnconfinedContext to the Factory interface so the graph can request a
 * CoroutineDispatcher. get() calls the module again on every request and keeps no earlier result.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppLifecycleFactory implements Factory<CoroutineDispatcher> {
  private final AppModule module;

  public AppLifecycleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideAppLifecycle(module);
  }

  public static AppLifecycleFactory create(AppModule module) {
    return new AppLifecycleFactory(module);
  }

  public static CoroutineDispatcher provideAppLifecycle(AppModule instance) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUnconfinedContext());
  }
}
