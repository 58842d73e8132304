/*
 * Binds a dagger.android injector and its nested Factory to LoginPasswordRequestActivity, and both
 * type arguments name it.
 */
package app.di;

import com.zenroza.qustodioapp.ui.passwordrequest.login.LoginPasswordRequestActivity;

public interface LoginPasswordRequestActivityInjector extends dagger.android.AndroidInjector<LoginPasswordRequestActivity> {

    interface Factory extends dagger.android.AndroidInjector.Factory<LoginPasswordRequestActivity> {
    }
}
