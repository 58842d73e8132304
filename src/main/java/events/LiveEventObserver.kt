package events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model that hands its screen events of type T through an EventHolder.
 */
abstract class LiveEventObserver<T> : ViewModel() {

    /** Holds the latest event for the screen to observe. */
    class EventHolder<T> : MutableLiveData<T>()
}
