/*
 * Binds a dagger.android injector and its nested Factory to PanicButtonActivity.
 */
package app.di;

import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonActivity;

public interface PanicButtonActivityInjector extends dagger.android.AndroidInjector<PanicButtonActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<PanicButtonActivity> {
    }
}
