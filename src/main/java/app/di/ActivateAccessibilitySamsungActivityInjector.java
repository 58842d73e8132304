/*
 * Injector for the members of one ActivateAccessibilitySamsungActivity. The nested Builder is the
 * AndroidInjector.Factory that creates an injector for a given activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.accessibility.manufacturer.samsung.ActivateAccessibilitySamsungActivity;

import dagger.android.AndroidInjector;

public interface ActivateAccessibilitySamsungActivityInjector extends AndroidInjector<ActivateAccessibilitySamsungActivity> {
    interface Builder extends AndroidInjector.Factory<ActivateAccessibilitySamsungActivity> {
    }
}
