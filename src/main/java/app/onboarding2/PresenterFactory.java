/*
 * Dagger factory for StartActivatePermissionsViewModel. get pulls one AccountSetupRepository from
 * the held provider and hands it to the static create, which calls the view model constructor.
 * Nothing is cached, so every get queries the provider again and returns a distinct view model.
 */
package app.onboarding2;

import accountauth.AccountSetupRepository;
import com.zenroza.qustodioapp.ui.onboarding.steps.startActivatePermissions.StartActivatePermissionsViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<StartActivatePermissionsViewModel> {
    private final Provider<AccountSetupRepository> repositoryProvider;

    public PresenterFactory(Provider<AccountSetupRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StartActivatePermissionsViewModel get() {
        return create(repositoryProvider.get());
    }

    /**
     * Builds a new view model on every call.
     */
    public static StartActivatePermissionsViewModel create(AccountSetupRepository repository) {
        return new StartActivatePermissionsViewModel(repository);
    }
}
