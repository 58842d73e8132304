/*
 * Injects a view model by assigning it straight to the activity's viewModel field.
 */
package app.splash;

import com.zenroza.qustodioapp.ui.splash.SplashScreenActivity;

public final class SplashScreenInjector {

    public static void injectSplashHelper(SplashScreenActivity activity, SplashScreenViewModel helper) {
        activity.viewModel = helper;
    }
}
