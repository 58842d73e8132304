/*
 * Binds a dagger.android injector and its nested Factory to
 * ActivateRuntimePermissionsFromSettingsActivity, and both type arguments must name that same
 * activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsActivity;

public interface RuntimePermissionsFromSettingsActivityInjector extends dagger.android.AndroidInjector<ActivateRuntimePermissionsFromSettingsActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateRuntimePermissionsFromSettingsActivity> {
    }
}
