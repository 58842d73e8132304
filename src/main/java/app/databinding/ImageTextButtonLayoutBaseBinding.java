/*
 * Keeps the single ImageTextButtonLayout of its layout in the public final button field. The
 * constructor sets it once, after the base class records the component, the root and the
 * observed-field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public abstract class ImageTextButtonLayoutBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageTextButtonLayout button;

    protected ImageTextButtonLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageTextButtonLayout button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }


}
