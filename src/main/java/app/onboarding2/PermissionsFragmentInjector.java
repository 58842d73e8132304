package app.onboarding2;

import com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions.StartActivatePermissionsFragment;

public final class PermissionsFragmentInjector {
    /**
     * Writes the field directly, so it must run before the fragment reads viewModel.
     */
    public static void injectPresenter(StartActivatePermissionsFragment instance,
                                       ViewedOnboardingStartEvent component) {
        instance.viewModel = component;
    }
}
