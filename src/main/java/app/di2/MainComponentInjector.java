package app.di2;

/**
 * The type argument must match AccessibilityOnboardingPage in both this interface and its Factory.
 */
public interface MainComponentInjector extends h8.b_2<AccessibilityOnboardingPage> {
  interface Factory extends h8.b_2.a_2<AccessibilityOnboardingPage> {
  }
}
