/*
 * Binds a dagger.android injector and its nested Factory to ActivateNotificationAccessActivity,
 * and both type arguments name that activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessActivity;

public interface NotificationAccessActivityInjector extends dagger.android.AndroidInjector<ActivateNotificationAccessActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateNotificationAccessActivity> {
    }
}
