/*
 * Writes the view model field of an EmergencyContactsFragment; MeldaToFactory calls it last, after
 * its other three injections.
 */
package app.emergencycontacts;

public final class MeldaToFragmentMembersInjector {
  public static void injectViewModel(EmergencyContactsFragment emergencyContactsFragment,
      EmergencyContactsViewModel emergencyContactsViewModel) {
    emergencyContactsFragment.viewModel = emergencyContactsViewModel;
  }
}
