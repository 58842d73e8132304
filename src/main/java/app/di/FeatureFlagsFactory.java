package app.di;

import com.zenroza.flags.Flags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Flags.Companion from provideFlags. It has no dependencies and calls the module on
 * every get().
 */
public final class FeatureFlagsFactory implements Factory<Flags.Companion> {
  private final AppModule module;

  public FeatureFlagsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Flags.Companion get() {
    return provideFeatureFlags(module);
  }

  public static FeatureFlagsFactory create(AppModule module) {
    return new FeatureFlagsFactory(module);
  }

  /**
   * A null module result throws NullPointerException.
   */
  public static Flags.Companion provideFeatureFlags(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFlags());
  }
}
