/*
 * Injector for SplashScreenActivity members, created per activity through the nested Builder
 * factory.
 */
package app.di;

import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity;

import dagger.android.AndroidInjector;

public interface SplashScreenActivityInjector extends AndroidInjector<SplashScreenActivity> {
    interface Builder extends AndroidInjector.Factory<SplashScreenActivity> {}
}
