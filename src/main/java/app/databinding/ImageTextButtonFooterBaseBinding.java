/*
 * Exposes the one ImageTextButtonLayout of its layout as a public final field. It also provides
 * static bind methods that produce a binding from an already inflated view. The single-argument
 * bind supplies the default binding component and forwards to the two-argument form. That form
 * resolves the binding through ViewDataBinding.bind by layout resource and casts it to this base
 * type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

/**
 * Base for the activate_runtime_permissions_fragment layout, whose root is one ImageTextButtonLayout.
 */
public abstract class ImageTextButtonFooterBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageTextButtonLayout imageTextButton;

    /**
     * Subclasses find the layout's view and pass it here, along with the number of observed fields
     * they track.
     */
    protected ImageTextButtonFooterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageTextButtonLayout imageTextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTextButton = imageTextButton;
    }


    @Deprecated
    @NonNull
    public static ImageTextButtonFooterBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // Deprecated overload. The view passed in must come from activate_runtime_permissions_fragment.
        return (ImageTextButtonFooterBaseBinding)ViewDataBinding.bind(component, view, R.layout.activate_runtime_permissions_fragment);    }

    @NonNull
    public static ImageTextButtonFooterBaseBinding bind(@NonNull View view) {
        // The default component is null unless one was set with
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());    }

}
