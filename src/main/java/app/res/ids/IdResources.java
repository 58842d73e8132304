/*
 * Holds three int id constants, referenced by name instead of value.
 */
package app.res.ids;

public final class IdResources {
    public static final int onAttachStateChangeListener = 2131362366;
    public static final int onDateChanged = 2131362367;
    public static final int textWatcher = 2131362577;
}
