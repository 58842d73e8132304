package app.emergencycontacts;

import dagger.android.AndroidInjector;

/**
 * Declares no members. All behaviour comes from AndroidInjector and its Factory, typed to
 * EmergencyContactsFragment.
 */
public interface MeldaToSubcomponent extends AndroidInjector<EmergencyContactsFragment> {
  interface Builder extends AndroidInjector.Factory<EmergencyContactsFragment> {
  }
}
