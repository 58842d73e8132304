/*
 * Static setters that write a Context, a ProviderCoroutineScope and a UserRulesRepository into the
 * protected fields of a TrustedContactNotifier after it is constructed.
 */
package panicmode;

import android.content.Context;

import app.coroutines.ProviderCoroutineScope;

import rules.UserRulesRepository;

public final class TrustedContactNotifierInjector {
  public static void injectContext(TrustedContactNotifier instance, Context context) {
    instance.context = context;
  }

  public static void injectSettings(TrustedContactNotifier instance,
      ProviderCoroutineScope settings) {
    // The settings argument is stored in the field named sessionInfo.
    instance.sessionInfo = settings;
  }

  public static void injectDataSource(TrustedContactNotifier instance,
      UserRulesRepository dataSource) {
    instance.dataSource = dataSource;
  }
}
