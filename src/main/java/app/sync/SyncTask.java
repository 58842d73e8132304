/*
 * A suspendable unit of work, called from Java with an explicit continuation.
 */
package app.sync;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SyncTask {
    Object run(Continuation<? super Unit> d);
}
