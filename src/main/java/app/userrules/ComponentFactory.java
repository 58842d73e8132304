/*
 * Dagger factory that assembles a UserRulesRepositoryImpl from a DeviceRulesStore, a
 * DeviceRulesRepository and an AccountRepository. The constructor, or its static create wrapper,
 * stores one provider for each dependency. get asks each provider for a value in that same order
 * and forwards the three values to newInstance, which calls the repository constructor directly.
 * newInstance also serves callers that already hold the dependencies and need no providers. No
 * instance is cached, so every get builds a new repository and queries all three providers again.
 */
package app.userrules;

import accountauth.AccountRepository;

import app.rules.DeviceRulesRepository;
import app.rules.DeviceRulesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentFactory implements Factory<UserRulesRepositoryImpl> {
    private final Provider<DeviceRulesStore> primaryProvider;
    private final Provider<DeviceRulesRepository> secondaryProvider;
    private final Provider<AccountRepository> tertiaryProvider;

    public ComponentFactory(Provider<DeviceRulesStore> primaryProvider,
                            Provider<DeviceRulesRepository> secondaryProvider,
                            Provider<AccountRepository> tertiaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    public static ComponentFactory create(Provider<DeviceRulesStore> primaryProvider,
                                          Provider<DeviceRulesRepository> secondaryProvider,
                                          Provider<AccountRepository> tertiaryProvider) {
        return new ComponentFactory(primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static UserRulesRepositoryImpl newInstance(DeviceRulesStore primary,
                                                      DeviceRulesRepository secondary,
                                                      AccountRepository tertiary) {
        return new UserRulesRepositoryImpl(primary, secondary, tertiary);
    }

    @Override
    public UserRulesRepositoryImpl get() {
        return newInstance(primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }
}
