package com.zenroza.qustodioapp.upgrade.version;

import com.zenroza.qustodioapp.utils.Preferences;

public final class Version3_MembersInjector {
  /**
   * Writes preferencesData straight onto the instance; that field must not be private.
   */
  public static void injectPreferencesData(Version3 instance,
      Preferences preferencesData) {
    instance.preferencesData = preferencesData;
  }
}
