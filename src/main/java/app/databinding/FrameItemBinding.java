/*
 * Abstract base that only exposes the layout's FrameLayout, passing the binding component, root
 * view and observed-field count through to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  protected FrameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
  }
}
