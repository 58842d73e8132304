package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.notifactionaccess.ActivateNotificationAccessActivity;

/**
 * Both this interface and its Factory must name ActivateNotificationAccessActivity as the type
 * argument.
 */
public interface NotificationAccessActivityInjector extends h8.b_2<ActivateNotificationAccessActivity> {

    interface Factory extends h8.b_2.a_2<ActivateNotificationAccessActivity> {
    }
}
