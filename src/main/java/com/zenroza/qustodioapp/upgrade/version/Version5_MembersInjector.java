/*
 * Gives a Version5 instance two dependencies, an account setup repository and a preferences store,
 * each through its own static method that assigns one field; neither call depends on the other.
 */
package com.zenroza.qustodioapp.upgrade.version;

import storage.PreferencesStore;

import accountauth.AccountSetupRepository;

public final class Version5_MembersInjector {
  public static void injectAccountSetupRepository(Version5 instance,
      AccountSetupRepository accountSetupRepository) {
    instance.accountSetupRepository = accountSetupRepository;
  }

  public static void injectSharedPreferencesRepository(Version5 instance,
      PreferencesStore sharedPreferencesRepository) {
    instance.sharedPreferencesRepository = sharedPreferencesRepository;
  }
}
