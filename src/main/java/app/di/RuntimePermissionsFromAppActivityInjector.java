/*
 * Binds a dagger.android injector and its nested Factory to
 * ActivateRuntimePermissionsFromAppActivity, and both type arguments must name that same activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.runtimepermissionsfromapp.ActivateRuntimePermissionsFromAppActivity;

public interface RuntimePermissionsFromAppActivityInjector extends dagger.android.AndroidInjector<ActivateRuntimePermissionsFromAppActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateRuntimePermissionsFromAppActivity> {
    }
}
