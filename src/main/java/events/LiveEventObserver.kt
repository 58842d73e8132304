package events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model that hands out its state through an EventHolder.
 */
abstract class LiveEventObserver<T> : ViewModel() {

    /**
     * A live value for one screen's state; observers get the latest value when they start.
     */
    class EventHolder<T> : MutableLiveData<T>()
}
