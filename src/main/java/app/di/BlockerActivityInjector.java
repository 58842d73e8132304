package app.di;

import com.zenroza.qustodioapp.ui.blocker.regular.BlockerActivity;

/**
 * Both this interface and its Factory must name BlockerActivity as the type argument.
 */
public interface BlockerActivityInjector extends h8.b_2<BlockerActivity> {

    interface Factory extends h8.b_2.a_2<BlockerActivity> {
    }
}
