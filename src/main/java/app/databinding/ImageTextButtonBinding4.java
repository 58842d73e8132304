/*
 * Abstract data binding base around a single image-text button layout and an accessibility view
 * model. The static bind methods attach a binding to an already inflated view through
 * ViewDataBinding.bind with a fixed layout ID, and the one-argument form uses the default binding
 * component. Subclasses implement setPresenter to store the view model and start a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;
import ui.accessibility.AccessibilityViewModel;

public abstract class ImageTextButtonBinding4 extends ViewDataBinding {

    // region Properties
    public final ImageTextButtonLayout button;
    /**
     * Set through setPresenter and null until then.
     */
    protected AccessibilityViewModel viewModel;
    // endregion

    // region Construction
    @Deprecated
    public static ImageTextButtonBinding4 bind(View view, Object component) {
        return (ImageTextButtonBinding4) ViewDataBinding.bind(component, view, 2131558429);
    }

    protected ImageTextButtonBinding4(Object _bindingComponent, View _root, int _localFieldCount, ImageTextButtonLayout button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    // endregion

    // region Getters Setters
    public abstract void setPresenter(AccessibilityViewModel accessibilityViewModel);
    public static ImageTextButtonBinding4 bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    // endregion
}
