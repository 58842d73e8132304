package app.callback;

/** Hands a supplier of T to a callback. */
public interface AsyncSource<T> {

    /**
     * This hands over a Supplier, not a value, so the callback decides when get runs.
     */
    void load(Callback<T> callback);

    interface Callback<T> {
        void onResult(Supplier<T> scheme);
    }
}
