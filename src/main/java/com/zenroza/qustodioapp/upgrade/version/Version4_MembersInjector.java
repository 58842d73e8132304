/*
 * Writes an AccountAuthenticationRepository into a Version4 instance's field by direct assignment,
 * so the dependency is set after construction rather than passed to a constructor.
 */
package com.zenroza.qustodioapp.upgrade.version;

import accountauth.AccountAuthenticationRepository;

public final class Version4_MembersInjector {
  public static void injectAccountAuthenticationRepository(Version4 instance,
      AccountAuthenticationRepository accountAuthenticationRepository) {
    instance.accountAuthenticationRepository = accountAuthenticationRepository;
  }
}
