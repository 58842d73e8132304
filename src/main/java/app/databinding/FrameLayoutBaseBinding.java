/*
 * Holds the single FrameLayout of its layout as a public final field. The constructor assigns it
 * once, after the base class records the binding component, the root view and the observed-field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    protected FrameLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }


}
