package app.sync;

import p8.x_2;

import t8.e_2;

public interface SyncTask {
    /**
     * Takes only a continuation and returns Object rather than a typed result.
     */
    Object run(e_2<? super x_2> d);
}
