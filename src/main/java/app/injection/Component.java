package app.injection;

import dagger.android.AndroidInjector;

/**
 * AndroidInjector for OnboardingFragment. Builder adds nothing beyond the inherited builder.
 */
public interface Component extends AndroidInjector<OnboardingFragment> {
   public interface Builder extends AndroidInjector.Factory<OnboardingFragment> {
   }
}
