/*
 * Binds a dagger.android injector and its nested Factory to DeviceProtectedActivity, and both type
 * arguments name it.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity;

public interface DeviceProtectedActivityInjector extends dagger.android.AndroidInjector<DeviceProtectedActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<DeviceProtectedActivity> {
    }
}
