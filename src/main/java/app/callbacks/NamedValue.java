/*
 * Callback contract bundling a runnable action with a name and string value.
 */
package app.callbacks;

public interface NamedValue<T> {
    void run();
    String getName();
    String value();
}
