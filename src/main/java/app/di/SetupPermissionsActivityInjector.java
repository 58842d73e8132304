/*
 * Injector for SetupPermissionsActivity members; the nested Builder creates one injector per given
 * activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.setuppermissions.SetupPermissionsActivity;

import dagger.android.AndroidInjector;

public interface SetupPermissionsActivityInjector extends AndroidInjector<SetupPermissionsActivity> {
    interface Builder extends AndroidInjector.Factory<SetupPermissionsActivity> {
    }
}
