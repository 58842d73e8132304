/*
 * Base that holds the views of a scrolling layout: a CustomScrollView, a ConstraintLayout, an
 * included ImageTextLayoutBinding, an icon and a MaterialButton. ScrollImageBindingImpl fills it
 * and tracks changes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public abstract class AbstractScrollButtonBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final ConstraintLayout contentLayout;

  public final ImageView iconImage;

  public final ImageTextLayoutBinding includeLayout;

  public final CustomScrollView scrollView;

  /**
   * The parameter order (button, content, include, scroll, icon) differs from the field order;
   * ScrollImageBindingImpl fills them from binding slots 4, 1, 2, 0 and 3.
   */
  protected AbstractScrollButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ConstraintLayout contentLayout,
      ImageTextLayoutBinding includeLayout, CustomScrollView scrollView, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.includeLayout = includeLayout;
    this.scrollView = scrollView;
    this.iconImage = iconImage;
  }
}
