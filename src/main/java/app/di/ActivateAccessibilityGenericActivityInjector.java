/*
 * Injector for the members of one ActivateAccessibilityGenericActivity. The nested Builder is the
 * AndroidInjector.Factory that creates an injector for a given activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.generic.ActivateAccessibilityGenericActivity;

import dagger.android.AndroidInjector;

public interface ActivateAccessibilityGenericActivityInjector extends AndroidInjector<ActivateAccessibilityGenericActivity> {
    interface Builder extends AndroidInjector.Factory<ActivateAccessibilityGenericActivity> {
    }
}
