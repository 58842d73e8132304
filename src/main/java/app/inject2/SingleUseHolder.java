/*
 * Wraps a value that take hands out once and then returns null for, while peek returns it
 * regardless of consumption.
 */
package app.inject2;

public class SingleUseHolder<T> {
    private boolean consumed;
    private final T value;

    public SingleUseHolder(T value) {
        this.value = value;
    }

    public final T take() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return value;
        }
    }

    public final T peek() {
        return value;
    }
}
