package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

/**
 * Base for the binding of the image-text-button screen: a header (image, title, text) with a
 * button and a secondary text under it, in a scroll view.
 */
public abstract class ActionScreenBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageTextLayoutBinding toolbar;

    @NonNull
    public final CustomScrollView scrollView;

    @NonNull
    public final TextView title;

    protected ActionScreenBinding(Object component, View root, int localFieldCount,
            MaterialButton button, ImageTextLayoutBinding toolbar, CustomScrollView scrollView, TextView title) {
        super(component, root, localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.title = title;
    }
}
