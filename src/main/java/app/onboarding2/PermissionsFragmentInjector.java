/*
 * Member injector that stores the given view model in the fragment's viewModel field, as is and
 * with no null check.
 */
package app.onboarding2;

import com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions.StartActivatePermissionsFragment;
import com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions.StartActivatePermissionsViewModel;

public final class PermissionsFragmentInjector {
    public static void injectPresenter(StartActivatePermissionsFragment instance,
                                       StartActivatePermissionsViewModel component) {
        instance.viewModel = component;
    }
}
