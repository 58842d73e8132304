/*
 * Writes a SetupPermissions into an ActivatePermissionViewModel, replacing any earlier value; a
 * null is stored as given.
 */
package app.onboarding.activatepermission;

import app.permissions.SetupPermissions;

public final class BaseMembersInjector {
  public static void injectSetupPermissions(ActivatePermissionViewModel activatePermissionViewModel,
      SetupPermissions setupPermissions) {
    activatePermissionViewModel.setupPermissions = setupPermissions;
  }
}
