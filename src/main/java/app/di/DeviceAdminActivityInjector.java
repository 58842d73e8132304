/*
 * Binds a dagger.android injector and its nested Factory to ActivateDeviceAdminActivity, and both
 * type arguments name it.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.deviceadmin.ActivateDeviceAdminActivity;

public interface DeviceAdminActivityInjector extends dagger.android.AndroidInjector<ActivateDeviceAdminActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateDeviceAdminActivity> {
    }
}
