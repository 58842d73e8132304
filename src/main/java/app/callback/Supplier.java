package app.callback;

/**
 * Supplies a value of T.
 */
public interface Supplier<T> {
    /**
     * Implementations decide whether repeated calls return the same value.
     */
    T get();
}
