package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromsettings.ActivateRuntimePermissionsFromSettingsActivity;

/**
 * The type argument must be the same activity class here and in the nested Factory.
 */
public interface RuntimePermissionsFromSettingsActivityInjector extends h8.b_2<ActivateRuntimePermissionsFromSettingsActivity> {

    interface Factory extends h8.b_2.a_2<ActivateRuntimePermissionsFromSettingsActivity> {
    }
}
