package app.injection;

import injectors.Injector;

/**
 * Injector for OnboardingFragment. Builder adds nothing beyond the inherited builder.
 */
public interface Component extends Injector<OnboardingFragment> {
   public interface Builder extends Injector.Builder<OnboardingFragment> {
   }
}
