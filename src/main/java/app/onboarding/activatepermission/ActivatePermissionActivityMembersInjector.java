/*
 * Stores a dagger Lazy for the fragment in an ActivatePermissionActivity. The method declares its
 * own T, bounded like the class's, so it is called statically and T is inferred from the
 * arguments.
 */
package app.onboarding.activatepermission;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.ActivatePermissionActivity;

import dagger.Lazy;

public final class ActivatePermissionActivityMembersInjector<T extends ActivatePermissionFragment<?>> {
  public static <T extends ActivatePermissionFragment<?>> void injectPresenter(
      ActivatePermissionActivity<T> activatePermissionActivity, Lazy<T> injectedProvider) {
    activatePermissionActivity.fragment = injectedProvider;
  }
}
