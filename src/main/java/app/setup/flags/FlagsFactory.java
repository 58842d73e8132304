/*
 * Supplies UpdateLicenseInFeatureFlagsUseCase to Dagger. It reads an AccountSetupRepository and a
 * Flags.Companion from its two providers and passes both to the use case's constructor, so each
 * get() call builds a new use case.
 */
package app.setup.flags;

import com.zenroza.flags.Flags;

import accountauth.AccountSetupRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlagsFactory implements Factory<UpdateLicenseInFeatureFlagsUseCase> {

  private final Provider<AccountSetupRepository> configProvider;

  private final Provider<Flags.Companion> flagsProvider;

  public FlagsFactory(Provider<AccountSetupRepository> configProvider,
      Provider<Flags.Companion> flagsProvider) {
    this.configProvider = configProvider;
    this.flagsProvider = flagsProvider;
  }

  public static FlagsFactory of(Provider<AccountSetupRepository> configProvider,
      Provider<Flags.Companion> flagsProvider) {
    return new FlagsFactory(configProvider, flagsProvider);
  }

  /**
   * Arguments go to the constructor in the order repository, then flags companion, and nothing is
   * injected afterwards.
   */
  public static UpdateLicenseInFeatureFlagsUseCase createInstance(AccountSetupRepository config,
      Flags.Companion flags) {
    return new UpdateLicenseInFeatureFlagsUseCase(config, flags);
  }

  @Override
  public UpdateLicenseInFeatureFlagsUseCase get() {
    return createInstance(configProvider.get(), flagsProvider.get());
  }

}
