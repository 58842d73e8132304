/*
 * Binds a dagger.android injector and its nested Factory to EmergencyCallsActivity, using the same
 * type argument twice.
 */
package app.di;

import com.zenroza.qustodioapp.ui.emergencycalls.EmergencyCallsActivity;

public interface EmergencyCallsActivityInjector extends dagger.android.AndroidInjector<EmergencyCallsActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<EmergencyCallsActivity> {
    }
}
