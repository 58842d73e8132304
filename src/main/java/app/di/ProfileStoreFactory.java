/*
 * Supplies a NavigationPolicyEngine by passing the ZenrozaApp to
 * AppModule.provideNavigationPolicyEngine. The app provider is read on each get(), and the module
 * is called every time.
 */
package app.di;

import com.zenroza.qustodioapp.ZenrozaApp;

import policy.NavigationPolicyEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileStoreFactory implements Factory<NavigationPolicyEngine> {
  private final AppModule module;

  private final Provider<ZenrozaApp> appProvider;

  public ProfileStoreFactory(AppModule module, Provider<ZenrozaApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public NavigationPolicyEngine get() {
    return provideProfileStore(module, appProvider.get());
  }

  public static ProfileStoreFactory create(AppModule module,
      Provider<ZenrozaApp> appProvider) {
    return new ProfileStoreFactory(module, appProvider);
  }

  public static NavigationPolicyEngine provideProfileStore(AppModule instance, ZenrozaApp app) {
    // A null engine from the module throws NullPointerException rather than entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationPolicyEngine(app));
  }
}
