package app.onboarding.ui;

import androidinject.Injector;

/**
 * Injector for OnboardingBulletsFragment; Builder is its factory type.
 */
public interface Component extends Injector<OnboardingBulletsFragment> {
    interface Builder extends Injector.Factory<OnboardingBulletsFragment> {
    }
}
