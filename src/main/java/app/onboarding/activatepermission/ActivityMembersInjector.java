/*
 * Four setters for an ActivatePermissionBaseFragment. They write the app state, a ServiceHelper
 * (the type ServiceStateFactory builds), and the SetupPermissions and VpnSetup types that
 * PeriodicWork also takes. Each assigns unchecked and none depends on another having run.
 */
package app.onboarding.activatepermission;

import app.state.AppStateManager;

import app.check.ServiceHelper;

import app.permissions.SetupPermissions;

import vpn.VpnSetup;

public final class ActivityMembersInjector {
  /**
   * Named for AppStateManager, but it writes the field appStateRepository.
   */
  public static void injectAppStateManager(ActivatePermissionBaseFragment activatePermissionBaseFragment,
      AppStateManager appStateManager) {
    activatePermissionBaseFragment.appStateRepository = appStateManager;
  }

  public static void injectServiceHelper(ActivatePermissionBaseFragment activatePermissionBaseFragment,
      ServiceHelper serviceHelper) {
    activatePermissionBaseFragment.serviceHelper = serviceHelper;
  }

  public static void injectSetupPermissions(ActivatePermissionBaseFragment activatePermissionBaseFragment,
      SetupPermissions setupPermissions) {
    activatePermissionBaseFragment.setupPermissions = setupPermissions;
  }

  public static void injectVpnSetup(ActivatePermissionBaseFragment activatePermissionBaseFragment,
      VpnSetup vpnSetup) {
    activatePermissionBaseFragment.vpnSetup = vpnSetup;
  }
}
