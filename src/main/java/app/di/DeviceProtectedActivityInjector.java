package app.di;

import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity;

/**
 * Keep DeviceProtectedActivity as the type argument here and in the nested Factory.
 */
public interface DeviceProtectedActivityInjector extends h8.b_2<DeviceProtectedActivity> {

    interface Factory extends h8.b_2.a_2<DeviceProtectedActivity> {
    }
}
