/*
 * Stores a view model in an ActivatePermissionFragment; the shared T makes the compiler reject a
 * view model of the wrong type.
 */
package app.onboarding.activatepermission;

public final class FragmentMembersInjector<T extends ActivatePermissionViewModel> {
  public static <T extends ActivatePermissionViewModel> void setPresenter(
      ActivatePermissionFragment<T> activatePermissionFragment, T viewModel) {
    activatePermissionFragment.viewModel = viewModel;
  }
}
