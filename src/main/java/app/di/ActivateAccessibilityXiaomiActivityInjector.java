/*
 * Injector for the members of one ActivateAccessibilityXiaomiActivity. The nested Builder is the
 * AndroidInjector.Factory that creates an injector for a given activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.xiaomi.ActivateAccessibilityXiaomiActivity;

import dagger.android.AndroidInjector;

public interface ActivateAccessibilityXiaomiActivityInjector extends AndroidInjector<ActivateAccessibilityXiaomiActivity> {
    interface Builder extends AndroidInjector.Factory<ActivateAccessibilityXiaomiActivity> {
    }
}
