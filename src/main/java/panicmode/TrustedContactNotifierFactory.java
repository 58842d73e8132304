/*
 * Creates TrustedContactNotifier objects for dependency injection. get() builds a bare notifier
 * with newInstance() and then fills its context, session scope and data source from the three
 * providers through TrustedContactNotifierInjector.
 */
package panicmode;

import android.content.Context;

import app.coroutines.ProviderCoroutineScope;

import rules.UserRulesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrustedContactNotifierFactory implements Factory<TrustedContactNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<ProviderCoroutineScope> settingsProvider;

  private final Provider<UserRulesRepository> dataSourceProvider;

  public TrustedContactNotifierFactory(Provider<Context> contextProvider,
      Provider<ProviderCoroutineScope> settingsProvider,
      Provider<UserRulesRepository> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static TrustedContactNotifierFactory create(Provider<Context> contextProvider,
      Provider<ProviderCoroutineScope> settingsProvider,
      Provider<UserRulesRepository> dataSourceProvider) {
    return new TrustedContactNotifierFactory(contextProvider, settingsProvider, dataSourceProvider);
  }

  /**
   * The returned notifier has null context, sessionInfo and dataSource. It must be injected before
   * it sends, loads contacts or writes status.
   */
  public static TrustedContactNotifier newInstance() {
    return new TrustedContactNotifier();
  }

  @Override
  public TrustedContactNotifier get() {
    // Each call builds a separate notifier with its own PanicModeNotifier. The three injections
    // must all run before the instance is used.
    TrustedContactNotifier instance = newInstance();
    TrustedContactNotifierInjector.injectContext(instance, contextProvider.get());
    TrustedContactNotifierInjector.injectSettings(instance, settingsProvider.get());
    TrustedContactNotifierInjector.injectDataSource(instance, dataSourceProvider.get());
    return instance;
  }
}
