/*
 * Hands MeldaToActivity a dagger Lazy for its EmergencyContactsFragment, so the fragment is
 * created on the Lazy's first get() and reused after that.
 */
package app.emergencycontacts;

import com.zenroza.qustodioapp.ui.meldato.MeldaToActivity;

import dagger.Lazy;

public final class MeldaToActivityMembersInjector {
  public static void injectPresenter(MeldaToActivity meldaToActivity,
      Lazy<EmergencyContactsFragment> injectedProvider) {
    meldaToActivity.fragment = injectedProvider;
  }
}
