/*
 * Abstract base for a layout with a title, a button and an included image-text layout. It holds
 * those views as final fields and leaves setViewModel, taking a ChromeExtensionViewModel, for the
 * concrete binding to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chromeextension.ChromeExtensionViewModel;

public abstract class ButtonTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageTextLayoutBinding imageTextLayout;

    /**
     * Written by the concrete setViewModel. ScrollProgressBinding reads it when its button is
     * clicked.
     */
    protected ChromeExtensionViewModel viewModel;

    protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title, Button button, ImageTextLayoutBinding imageTextLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.button = button;
        this.imageTextLayout = imageTextLayout;
    }

    public abstract void setViewModel(@Nullable ChromeExtensionViewModel viewModel);
}
