/*
 * Abstract data binding base for a layout with a plain button, three custom card buttons, a frame
 * container, a custom scroll view and four nested row bindings. The constructor passes the binding
 * component, root and local field count to ViewDataBinding and stores each view it is given in a
 * final field. A concrete subclass finds those views and implements setViewModel to push a
 * MainParentsSettingsViewModel's state into them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.parentssettings.mainparentssettings.MainParentsSettingsViewModel;
import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public abstract class ButtonsLayoutBinding extends ViewDataBinding {

    // region Properties
    public final Button button;
    public final CustomButtonCardView cardPrimary;
    /**
     * The nested row bindings may be null: the subclass in this document passes null when the
     * inflated layout has no view for a row.
     */
    public final LinearRowBinding rowViews;
    public final FrameLayout container;
    public final ImageTextRowBinding iconViews;
    public final RowViewsBinding rowTextViews;
    public final CustomScrollView scrollView;
    public final CustomButtonCardView cardSecondary;
    public final IconRowViewsBinding iconRowViews;
    public final CustomButtonCardView cardTertiary;
    /**
     * Stays null until setViewModel runs, and the subclass reads it each time it rebinds.
     */
    protected MainParentsSettingsViewModel viewModel;
    // endregion

    // region Construction
    protected ButtonsLayoutBinding(Object bindingComponent, View root, int localFieldCount, Button button, CustomButtonCardView cardPrimary, LinearRowBinding rowViews, FrameLayout container, ImageTextRowBinding iconViews, RowViewsBinding rowTextViews, CustomScrollView scrollView, CustomButtonCardView cardSecondary, IconRowViewsBinding iconRowViews, CustomButtonCardView cardTertiary) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.cardPrimary = cardPrimary;
        this.rowViews = rowViews;
        this.container = container;
        this.iconViews = iconViews;
        this.rowTextViews = rowTextViews;
        this.scrollView = scrollView;
        this.cardSecondary = cardSecondary;
        this.iconRowViews = iconRowViews;
        this.cardTertiary = cardTertiary;
    }
    // endregion

    // region Getters Setters
    public abstract void setViewModel(MainParentsSettingsViewModel mainParentsSettingsViewModel);
    // endregion
}
