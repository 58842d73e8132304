/*
 * Binds a dagger.android injector and its nested Factory to ChromeExtensionActivity, and both type
 * arguments name it.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.chromeextension.ChromeExtensionActivity;

public interface ChromeExtensionActivityInjector extends dagger.android.AndroidInjector<ChromeExtensionActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ChromeExtensionActivity> {
    }
}
