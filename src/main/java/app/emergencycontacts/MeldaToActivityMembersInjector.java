package app.emergencycontacts;

import com.zenroza.qustodioapp.ui.meldato.MeldaToActivity;

import g8.a_2;

public final class MeldaToActivityMembersInjector {
  /**
   * Stores the supplier itself; no fragment is built during injection.
   */
  public static void injectPresenter(MeldaToActivity meldaToActivity,
      a_2<EmergencyContactsFragment> injectedProvider) {
    meldaToActivity.fragmentProvider = injectedProvider;
  }
}
