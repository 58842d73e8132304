package com.zenroza.qustodioapp.upgrade.version;

import android.content.Context;

/***
 * <p>
 * Implementations of this interface contain the specific upgrade actions (run()).
 */
public interface Version {

    /**
     * Runs this version's upgrade actions, using the given context.
     */
    void run(Context context);

}
