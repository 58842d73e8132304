package app.di;

import com.zenroza.qustodioapp.ui.panicbutton.PanicButtonActivity;

/**
 * Keep PanicButtonActivity as the type argument here and in the nested Factory.
 */
public interface PanicButtonActivityInjector extends h8.b_2<PanicButtonActivity> {

    interface Factory extends h8.b_2.a_2<PanicButtonActivity> {
    }
}
