package remote;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RemoteSource {

    /**
     * Suspending calls: each takes a Continuation that is resumed when the block finishes.
     */
    Object blockSplit(Continuation<? super Unit> $completion);

    Object blockPopup(String name, Continuation<? super Unit> $completion);

    Object blockPictureInPicture(Continuation<? super Unit> $completion);

}
