/*
 * Injector for the members of one ActivateAccessibilityAndroidStockActivity. The nested Builder is
 * the AndroidInjector.Factory that creates an injector for a given activity instance.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.androidstock.ActivateAccessibilityAndroidStockActivity;

import dagger.android.AndroidInjector;

public interface ActivateAccessibilityAndroidStockActivityInjector extends AndroidInjector<ActivateAccessibilityAndroidStockActivity> {
    interface Builder extends AndroidInjector.Factory<ActivateAccessibilityAndroidStockActivity> {
    }
}
