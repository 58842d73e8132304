package app.onboarding.ui;

import dagger.android.AndroidInjector;

/**
 * AndroidInjector for OnboardingBulletsFragment; Builder is its factory type.
 */
public interface Component extends AndroidInjector<OnboardingBulletsFragment> {
    interface Builder extends AndroidInjector.Factory<OnboardingBulletsFragment> {
    }
}
