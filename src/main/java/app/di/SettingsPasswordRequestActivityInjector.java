/*
 * Injector for SettingsPasswordRequestActivity members; the nested Builder creates one injector
 * per given activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.passwordrequest.blocker.SettingsPasswordRequestActivity;

import dagger.android.AndroidInjector;

public interface SettingsPasswordRequestActivityInjector extends AndroidInjector<SettingsPasswordRequestActivity> {
    interface Builder extends AndroidInjector.Factory<SettingsPasswordRequestActivity> {
    }
}
