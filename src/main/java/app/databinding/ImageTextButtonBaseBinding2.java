/*
 * Exposes one ImageTextButtonLayout as a public final field. It also offers static bind methods
 * that turn an already inflated view into a binding for one fixed layout id. The one-argument bind
 * fills in the default binding component and delegates to the two-argument form. That form asks
 * ViewDataBinding.bind for the binding of that layout and casts the result to this base type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public abstract class ImageTextButtonBaseBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageTextButtonLayout imageTextButton;

    protected ImageTextButtonBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageTextButtonLayout imageTextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTextButton = imageTextButton;
    }


    @Deprecated
    @NonNull
    public static ImageTextButtonBaseBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The binding class is chosen by the fixed layout id, not by the view itself, and the
        // result is cast to this base type.
        return (ImageTextButtonBaseBinding2)ViewDataBinding.bind(component, view, 2131558435);    }

    @NonNull
    public static ImageTextButtonBaseBinding2 bind(@NonNull View view) {
        // The default component is null unless one was set with
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());    }

}
