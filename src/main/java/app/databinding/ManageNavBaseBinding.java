/*
 * Holds the views of a navigation screen as public final fields set once by the constructor. These
 * are two bindings of included card layouts, a LinearLayout container, a CustomScrollView, a
 * FrameLayout and a ManageNavButton. Subclasses resolve the views and included bindings and pass
 * them in. The includes are kept as binding objects rather than views, so callers reach the inner
 * card views through them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.button.ManageNavButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public abstract class ManageNavBaseBinding extends ViewDataBinding {

    /**
     * Typed as ItemCardButtonsBinding, the base class of CardContentBinding, so any subclass of it
     * can be passed.
     */
    @NonNull
    public final ItemCardButtonsBinding cardContent;
    /**
     * Typed as the card-text base, so its card and text views are reached through this binding.
     */
    @NonNull
    public final CardTextBaseBinding cardButtons;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ManageNavButton manageButton;

    /**
     * The observed-field count passed up lets a subclass register one slot per included binding.
     */
    protected ManageNavBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ItemCardButtonsBinding cardContent, CardTextBaseBinding cardButtons, LinearLayout container
        , CustomScrollView scrollView, FrameLayout frame, ManageNavButton manageButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContent = cardContent;
        this.cardButtons = cardButtons;
        this.container = container;
        this.scrollView = scrollView;
        this.frame = frame;
        this.manageButton = manageButton;
    }


}
