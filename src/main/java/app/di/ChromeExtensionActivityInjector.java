package app.di;

import com.zenroza.qustodioapp.ui.onboarding.chromeextension.ChromeExtensionActivity;

/**
 * Keep the type argument ChromeExtensionActivity identical here and in Factory.
 */
public interface ChromeExtensionActivityInjector extends h8.b_2<ChromeExtensionActivity> {

    interface Factory extends h8.b_2.a_2<ChromeExtensionActivity> {
    }
}
