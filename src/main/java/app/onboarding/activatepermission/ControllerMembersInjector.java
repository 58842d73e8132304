/*
 * Writes an AppStateManager into the appStateRepository field of an
 * ActivatePollingPermissionViewModel, with no check on either argument.
 */
package app.onboarding.activatepermission;

import app.state.AppStateManager;

public final class ControllerMembersInjector {
  public static void injectAppStateManager(ActivatePollingPermissionViewModel activatePollingPermissionViewModel,
      AppStateManager appStateManager) {
    activatePollingPermissionViewModel.appStateRepository = appStateManager;
  }
}
