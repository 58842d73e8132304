/*
 * Adapts AppModule.provideMainContext to the Factory interface so the graph can request a
 * CoroutineDispatcher. get() calls the module again on every request and keeps no earlier result.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppNavigationFactory implements Factory<CoroutineDispatcher> {
  private final AppModule module;

  public AppNavigationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideAppNavigation(module);
  }

  public static AppNavigationFactory create(AppModule module) {
    return new AppNavigationFactory(module);
  }

  public static CoroutineDispatcher provideAppNavigation(AppModule instance) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMainContext());
  }
}
