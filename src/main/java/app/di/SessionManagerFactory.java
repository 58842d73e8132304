/*
 * Builds a ProviderCoroutineScope by passing a CoroutineContextHolder and a CoroutineScopeProvider
 * to AppModule.provideCoroutineScope. These are the types AppComponentBuilder accepts.
 * SessionHolderFactory uses the same pair but calls provideDispatchScope instead.
 */
package app.di;

import app.coroutines.CoroutineContextHolder;
import app.coroutines.CoroutineScopeProvider;
import app.coroutines.ProviderCoroutineScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<ProviderCoroutineScope> {
  private final AppModule module;

  private final Provider<CoroutineContextHolder> configProvider;

  private final Provider<CoroutineScopeProvider> accessProvider;

  public SessionManagerFactory(AppModule module,
      Provider<CoroutineContextHolder> configProvider,
      Provider<CoroutineScopeProvider> accessProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.accessProvider = accessProvider;
  }

  @Override
  public ProviderCoroutineScope get() {
    // The config is resolved before access, matching provideCoroutineScope's parameter order, on
    // every call.
    return provideSessionManager(module, configProvider.get(), accessProvider.get());
  }

  public static SessionManagerFactory create(AppModule module,
      Provider<CoroutineContextHolder> configProvider,
      Provider<CoroutineScopeProvider> accessProvider) {
    return new SessionManagerFactory(module, configProvider, accessProvider);
  }

  public static ProviderCoroutineScope provideSessionManager(AppModule instance,
      CoroutineContextHolder config, CoroutineScopeProvider access) {
    // A null scope from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(config, access));
  }
}
