package app.di;

import com.zenroza.qustodioapp.ui.passwordrequest.login.LoginPasswordRequestActivity;

/**
 * Both this interface and its Factory must name LoginPasswordRequestActivity as the type argument.
 */
public interface LoginPasswordRequestActivityInjector extends h8.b_2<LoginPasswordRequestActivity> {

    interface Factory extends h8.b_2.a_2<LoginPasswordRequestActivity> {
    }
}
