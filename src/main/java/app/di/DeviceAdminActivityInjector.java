package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.deviceadmin.ActivateDeviceAdminActivity;

/**
 * The type argument must match ActivateDeviceAdminActivity here and in the nested Factory.
 */
public interface DeviceAdminActivityInjector extends h8.b_2<ActivateDeviceAdminActivity> {

    interface Factory extends h8.b_2.a_2<ActivateDeviceAdminActivity> {
    }
}
