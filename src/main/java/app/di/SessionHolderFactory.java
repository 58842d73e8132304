/*
 * Builds a ProviderBackgroundScope by passing a CoroutineContextHolder and a
 * CoroutineScopeProvider to AppModule.provideDispatchScope. These are the same two types
 * AppComponentBuilder accepts. SessionManagerFactory takes the same pair but calls
 * provideCoroutineScope for a ProviderCoroutineScope.
 */
package app.di;

import app.coroutines.CoroutineContextHolder;
import app.coroutines.CoroutineScopeProvider;
import app.coroutines.ProviderBackgroundScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionHolderFactory implements Factory<ProviderBackgroundScope> {
  private final AppModule module;

  private final Provider<CoroutineContextHolder> configProvider;

  private final Provider<CoroutineScopeProvider> accessProvider;

  public SessionHolderFactory(AppModule module,
      Provider<CoroutineContextHolder> configProvider,
      Provider<CoroutineScopeProvider> accessProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.accessProvider = accessProvider;
  }

  @Override
  public ProviderBackgroundScope get() {
    // The config is resolved before access, matching provideDispatchScope's parameter order, on
    // every call.
    return provideSessionHolder(module, configProvider.get(), accessProvider.get());
  }

  public static SessionHolderFactory create(AppModule module,
      Provider<CoroutineContextHolder> configProvider,
      Provider<CoroutineScopeProvider> accessProvider) {
    return new SessionHolderFactory(module, configProvider, accessProvider);
  }

  public static ProviderBackgroundScope provideSessionHolder(AppModule instance,
      CoroutineContextHolder config, CoroutineScopeProvider access) {
    // A null scope from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDispatchScope(config, access));
  }
}
