/*
 * Binds a dagger.android injector and its nested Factory to ParentsSettingsActivity, using one
 * type argument.
 */
package app.di;

import com.zenroza.qustodioapp.ui.parentssettings.ParentsSettingsActivity;

public interface ParentsSettingsActivityInjector extends dagger.android.AndroidInjector<ParentsSettingsActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<ParentsSettingsActivity> {
    }
}
