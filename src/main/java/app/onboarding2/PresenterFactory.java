package app.onboarding2;

import accountauth.AccountSetupRepository;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<ViewedOnboardingStartEvent> {
    /**
     * Builds a new event object on every call and holds no providers.
     */
    public static ViewedOnboardingStartEvent create(AccountSetupRepository repository) {
        return new ViewedOnboardingStartEvent(repository);
    }
}
