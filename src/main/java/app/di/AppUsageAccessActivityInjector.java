package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage.ActivateAppUsageAccessActivity;

/**
 * The type argument must be this activity class in both this interface and its Factory.
 */
public interface AppUsageAccessActivityInjector extends h8.b_2<ActivateAppUsageAccessActivity> {

    interface Factory extends h8.b_2.a_2<ActivateAppUsageAccessActivity> {
    }
}
