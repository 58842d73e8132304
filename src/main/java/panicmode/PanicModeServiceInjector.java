/*
 * Static setters that assign dependencies straight into fields of a BasePanicNotifier, one method
 * per field. Parameter names do not match the field names; for example, injectScheduler fills
 * panicSettings with an AccountManager.
 */
package panicmode;

import com.zenroza.qustodioapp.qinit.QInitLoader;

import accountauth.AccountAuthenticationRepository;

import accountauth.AccountSetupRepository;

import account.AccountManager;

public final class PanicModeServiceInjector {
  public static void injectStorage(BasePanicNotifier instance,
      AccountAuthenticationRepository storage) {
    // Writes the package-visible field directly, so the instance must already exist.
    instance.accountAuthenticationRepository = storage;
  }

  public static void injectReporter(BasePanicNotifier instance,
                                    AccountSetupRepository reporter) {
    instance.accountSetupRepository = reporter;
  }

  public static void injectScheduler(BasePanicNotifier instance,
                                     AccountManager scheduler) {
    instance.panicSettings = scheduler;
  }

  public static void injectConfig(BasePanicNotifier instance, QInitLoader config) {
    instance.qInitLoader = config;
  }
}
