/*
 * Binds a dagger.android injector and its nested Factory to ActivateDisplayOverOtherAppsActivity,
 * and both type arguments must name that activity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.displayoverotherapps.ActivateDisplayOverOtherAppsActivity;

public interface DisplayOverOtherAppsActivityInjector extends dagger.android.AndroidInjector<ActivateDisplayOverOtherAppsActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ActivateDisplayOverOtherAppsActivity> {
    }
}
