/*
 * Sets the given view model directly on the activity's viewModel field, so that field must stay
 * visible from this package and no setter runs.
 */
package app.onboarding.batteryoptimization;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity;
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppViewModel;

public final class PermissionsInjector {
    public static void injectPresenter(ActivateRuntimePermissionsFromAppActivity activity, ActivateRuntimePermissionsFromAppViewModel presenter) {
        activity.viewModel = presenter;
    }
}
