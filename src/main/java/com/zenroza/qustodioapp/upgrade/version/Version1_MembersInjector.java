/*
 * Assigns a CryptoManager straight into a Version1 instance's cryptoManager field through one
 * static call.
 */
package com.zenroza.qustodioapp.upgrade.version;

import crypto.CryptoManager;

public final class Version1_MembersInjector {
  public static void injectCryptoManager(
      Version1 instance, CryptoManager cryptoManager) {
    instance.cryptoManager = cryptoManager;
  }
}
