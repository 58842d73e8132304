/*
 * Binds a dagger.android injector and its nested Factory to ActivateAppUsageAccessActivity, and
 * both type arguments name that activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.appusage.ActivateAppUsageAccessActivity;

public interface AppUsageAccessActivityInjector extends dagger.android.AndroidInjector<ActivateAppUsageAccessActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateAppUsageAccessActivity> {
    }
}
