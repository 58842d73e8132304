/*
 * Binds a dagger.android injector and its nested Factory to BlockerActivity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity;

public interface BlockerActivityInjector extends dagger.android.AndroidInjector<BlockerActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<BlockerActivity> {
    }
}
