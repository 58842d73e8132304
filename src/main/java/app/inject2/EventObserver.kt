package app.inject2

import androidx.lifecycle.Observer

/**
 * Passes each event's value to onEventUnhandled once; an event already taken, or holding null,
 * is skipped.
 */
class EventObserver<T>(private val onEventUnhandled: (T) -> Unit) : Observer<SingleUseHolder<T>?> {
    override fun onChanged(value: SingleUseHolder<T>?) {
        value?.take()?.let(onEventUnhandled)
    }
}
