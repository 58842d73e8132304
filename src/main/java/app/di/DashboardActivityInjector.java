/*
 * Binds a dagger.android injector and its nested Factory to DashboardActivity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity;

public interface DashboardActivityInjector extends dagger.android.AndroidInjector<DashboardActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<DashboardActivity> {
    }
}
