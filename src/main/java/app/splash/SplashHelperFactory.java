/*
 * Dagger-style factory that builds a SplashScreenViewModel from three providers. get() pulls one
 * value from each provider and passes them to newInstance in constructor order. create builds the
 * factory itself, and newInstance lets code build the view model from values it already has.
 */
package app.splash;

import com.zenroza.qustodioapp.utils.AppSettings;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

import app.inject2.ScreenRouter;

public final class SplashHelperFactory implements Factory<SplashScreenViewModel> {

    private final Provider<AppSettings> prefsProvider;

    private final Provider<ScreenRouter> settingsProvider;

    private final Provider<CoroutineDispatcher> repositoryProvider;

    public SplashHelperFactory(
            Provider<AppSettings> prefsProvider,
            Provider<ScreenRouter> settingsProvider,
            Provider<CoroutineDispatcher> repositoryProvider) {
        this.prefsProvider = prefsProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static SplashHelperFactory create(
            Provider<AppSettings> prefsProvider,
            Provider<ScreenRouter> settingsProvider,
            Provider<CoroutineDispatcher> repositoryProvider) {
        return new SplashHelperFactory(prefsProvider, settingsProvider, repositoryProvider);
    }

    public static SplashScreenViewModel newInstance(
            AppSettings prefs, ScreenRouter settings,
            CoroutineDispatcher repository) {
        return new SplashScreenViewModel(prefs, settings, repository);
    }

    @Override
    public SplashScreenViewModel get() {
        return newInstance(
                prefsProvider.get(),
                settingsProvider.get(),
                repositoryProvider.get()
        );
    }
}
