package app.onboarding2;

import accountauth.AccountSetupRepository;
import com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions.StartActivatePermissionsViewModel;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<StartActivatePermissionsViewModel> {
    /**
     * Builds a new event object on every call and holds no providers.
     */
    public static StartActivatePermissionsViewModel create(AccountSetupRepository repository) {
        return new StartActivatePermissionsViewModel(repository);
    }
}
