/*
 * Writes the supplied repository straight into the appStateRepository field of the given Version8
 * instance.
 */
package com.zenroza.qustodioapp.upgrade.version;

import unnamed.AppStateRepository;

public final class Version8_MembersInjector {
  public static void injectAppStateRepository(Version8 instance, AppStateRepository appStateRepository) {
    instance.appStateRepository = appStateRepository;
  }
}
