package app.di;

import com.zenroza.qustodioapp.ui.blocker.blockers.pipblocker.PipBlockerActivity;

/**
 * Keep PipBlockerActivity as the type argument here and in the nested Factory.
 */
public interface PipBlockerActivityInjector extends h8.b_2<PipBlockerActivity> {

    interface Factory extends h8.b_2.a_2<PipBlockerActivity> {
    }
}
