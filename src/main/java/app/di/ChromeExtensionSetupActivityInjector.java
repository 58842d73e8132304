/*
 * Binds a dagger.android injector and its nested Factory to ChromeExtensionSetupActivity, and both
 * type arguments name it.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.chromeextension.setup.ChromeExtensionSetupActivity;

public interface ChromeExtensionSetupActivityInjector extends dagger.android.AndroidInjector<ChromeExtensionSetupActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ChromeExtensionSetupActivity> {
    }
}
