package app.di;

import com.zenroza.qustodioapp.ui.onboarding.chromeextension.setup.ChromeExtensionSetupActivity;

/**
 * The type argument must be ChromeExtensionSetupActivity in this interface and its Factory.
 */
public interface ChromeExtensionSetupActivityInjector extends h8.b_2<ChromeExtensionSetupActivity> {

    interface Factory extends h8.b_2.a_2<ChromeExtensionSetupActivity> {
    }
}
