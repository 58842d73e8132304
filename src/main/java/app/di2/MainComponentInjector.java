/*
 * Binds a dagger.android injector and its Factory to AccessibilityOnboardingPage.
 */
package app.di2;

public interface MainComponentInjector extends dagger.android.AndroidInjector<AccessibilityOnboardingPage> {
  interface Factory extends dagger.android.AndroidInjector.Factory<AccessibilityOnboardingPage> {
  }
}
