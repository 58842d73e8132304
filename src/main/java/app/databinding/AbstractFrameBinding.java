/*
 * Holds one FrameLayout container for a data-bound layout; FrameContainerBindingImpl passes its
 * root view here and does all the dirty tracking.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {
  public final FrameLayout container;

  protected AbstractFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
