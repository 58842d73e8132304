package remote;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RemoteSource {

    /**
     * Suspending calls: each takes a Continuation that is resumed when the load finishes.
     */
    Object load(Continuation<? super Unit> $completion);

    Object loadNamed(String name, Continuation<? super Unit> $completion);

    Object loadAll(Continuation<? super Unit> $completion);

}
