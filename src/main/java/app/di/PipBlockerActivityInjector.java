/*
 * Binds a dagger.android injector and its nested Factory to PipBlockerActivity, using one type
 * argument.
 */
package app.di;

import com.zenroza.qustodioapp.ui.blocker.blockers.pipblocker.PipBlockerActivity;

public interface PipBlockerActivityInjector extends dagger.android.AndroidInjector<PipBlockerActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<PipBlockerActivity> {
    }
}
