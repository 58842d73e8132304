/*
 * Assigns an AppSettings object into a Version3 instance's preferencesData field through a single
 * static call, after the instance already exists.
 */
package com.zenroza.qustodioapp.upgrade.version;

import com.zenroza.qustodioapp.utils.AppSettings;

public final class Version3_MembersInjector {
  public static void injectPreferencesData(Version3 instance,
      AppSettings preferencesData) {
    instance.preferencesData = preferencesData;
  }
}
