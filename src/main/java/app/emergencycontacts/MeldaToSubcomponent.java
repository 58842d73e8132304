package app.emergencycontacts;

import h8.b_2;

/**
 * Declares no members. All behaviour comes from b_2 and its nested a_2, typed to
 * EmergencyContactsFragment.
 */
public interface MeldaToSubcomponent extends b_2<EmergencyContactsFragment> {
  interface Builder extends b_2.a_2<EmergencyContactsFragment> {
  }
}
