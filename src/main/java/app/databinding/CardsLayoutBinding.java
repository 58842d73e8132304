/*
 * Abstract data binding base for a layout with a button, two custom card buttons, a frame
 * container, a title, a divider view and a custom scroll view. The constructor passes the binding
 * component, root and local field count to ViewDataBinding and stores the views in final fields.
 * Subclasses implement setViewModel to bind a ConfigurationDeviceViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.devicesetup.ConfigurationDeviceViewModel;
import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public abstract class CardsLayoutBinding extends ViewDataBinding {

    // region Properties
    public final Button button;
    public final CustomButtonCardView cardFirst;
    public final CustomButtonCardView cardSecond;
    public final FrameLayout container;
    public final TextView titleText;
    public final View divider;
    public final CustomScrollView scrollView;
    /**
     * Stays null until setViewModel runs; the subclass reads it at rebind time, and a null model
     * leaves the container hidden.
     */
    protected ConfigurationDeviceViewModel viewModel;
    // endregion

    // region Construction
    protected CardsLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button button, CustomButtonCardView cardFirst, CustomButtonCardView cardSecond, FrameLayout container, TextView titleText, View divider, CustomScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
        this.scrollView = scrollView;
    }
    // endregion

    // region Getters Setters
    public abstract void setViewModel(ConfigurationDeviceViewModel configurationDeviceViewModel);
    // endregion
}
