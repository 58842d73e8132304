package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps.ActivateDisplayOverOtherAppsActivity;

/**
 * The type argument must match the activity class in both this interface and Factory.
 */
public interface DisplayOverOtherAppsActivityInjector extends h8.b_2<ActivateDisplayOverOtherAppsActivity> {

    interface Factory extends h8.b_2.a_2<ActivateDisplayOverOtherAppsActivity> {
    }
}
