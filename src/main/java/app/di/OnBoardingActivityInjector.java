/*
 * Injector for OnBoardingActivity members, created per activity through the nested Builder
 * factory.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.steps.OnBoardingActivity;

import dagger.android.AndroidInjector;

public interface OnBoardingActivityInjector extends AndroidInjector<OnBoardingActivity> {
    interface Builder extends AndroidInjector.Factory<OnBoardingActivity> {}
}
