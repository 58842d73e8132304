package app.databinding;

/**
 * Ids of the binding variables, as the bindings pass them to notifyPropertyChanged; 0 stands for
 * every property at once.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewState = 1;

    public static final int enabledState = 3;

    public static final int presenter = 4;

    public static final int textValue = 6;

    public static final int viewModel = 7;
}
