/*
 * Builds ForegroundAppFilter objects for dependency injection from three providers: a Context, an
 * InstalledPackageQuery and a RuleCollectionProvider. get() pulls one fresh value from each
 * provider and passes them to the static provide(), which calls the constructor.
 */
package factory;

import app.setup.InstalledPackageQuery;

import app.suppliers.RuleCollectionProvider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates no cached instance, so every get() call builds a new ForegroundAppFilter.
 */
public final class PanicModeNotifierFactory implements Factory<ForegroundAppFilter> {
  private final Provider<Context> contextProvider;

  private final Provider<InstalledPackageQuery> backendProvider;

  private final Provider<RuleCollectionProvider> preferencesProvider;

  public PanicModeNotifierFactory(Provider<Context> contextProvider,
      Provider<InstalledPackageQuery> backendProvider,
      Provider<RuleCollectionProvider> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.backendProvider = backendProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static PanicModeNotifierFactory create(Provider<Context> contextProvider,
      Provider<InstalledPackageQuery> backendProvider,
      Provider<RuleCollectionProvider> preferencesProvider) {
    return new PanicModeNotifierFactory(contextProvider, backendProvider, preferencesProvider);
  }

  /**
   * Usable without a factory instance when the three dependencies are already at hand.
   */
  public static ForegroundAppFilter provide(Context context, InstalledPackageQuery backend,
      RuleCollectionProvider preferences) {
    return new ForegroundAppFilter(context, backend, preferences);
  }

  @Override
  public ForegroundAppFilter get() {
    return provide(contextProvider.get(), backendProvider.get(), preferencesProvider.get());
  }
}
