/*
 * Iterator base whose subclasses produce elements lazily in computeNext, calling setNext to offer
 * a value or done to end. hasNext and next call computeNext only when no value is waiting. next
 * hands out the waiting value and resets the state, so the following call computes again. remove
 * always throws.
 */
package util.collections;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class StateMachineIterator<T> implements Iterator<T>, KMappedMarker {
    protected abstract void computeNext();

    protected final void done() {
        state = 2;
    }

    protected final void setNext(T next) {
        nextValue = next;
        state = 1;
    }

    // 0 = not computed, 1 = next value ready, 2 = done, 3 = computing (failed if left there)
    private int state;

    /**
     * Sets the computing state before the hook runs. If computeNext returns without calling
     * setNext or done, the iterator stays in that state, so next throws NoSuchElementException and
     * hasNext throws.
     */
    private final boolean advance() {
        state = 3;
        computeNext();
        return state == 1;
    }

    public boolean hasNext() {
        int currentState = state;
        if (currentState != 0) {
            if (currentState != 1) {
                if (currentState == 2) {
                    return false;
                }
                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
            }
            return true;
        }
        return advance();
    }

    public T next() {
        int currentState = state;
        if (currentState == 1) {
            state = 0;
            return nextValue;
        } else if (currentState != 2 && advance()) {
            state = 0;
            return nextValue;
        } else {
            throw new NoSuchElementException();
        }
    }

    private T nextValue;

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
