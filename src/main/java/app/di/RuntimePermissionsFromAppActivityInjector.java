package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity;

/**
 * Keep the type argument identical here and in Factory, or the two go out of step.
 */
public interface RuntimePermissionsFromAppActivityInjector extends h8.b_2<ActivateRuntimePermissionsFromAppActivity> {

    interface Factory extends h8.b_2.a_2<ActivateRuntimePermissionsFromAppActivity> {
    }
}
