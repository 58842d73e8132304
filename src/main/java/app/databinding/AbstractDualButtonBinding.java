/*
 * Base for a data-bound layout that holds an included ImageTextLayoutBinding, an action button and
 * two text views. It keeps no dirty state; subclasses such as ScrollButtonBindingImpl do the
 * tracking and rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDualButtonBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ImageTextLayoutBinding includeLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Arguments come in the order include, button, title, subtitle, not in field order, and both
   * text views share a type, so a swapped pair compiles but wires the wrong view.
   */
  protected AbstractDualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextLayoutBinding includeLayout, Button actionButton, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeLayout = includeLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
