/*
 * Exposes the single FrameLayout of an item layout to a data-bound subclass, which supplies it
 * through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class ItemFrameBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  protected ItemFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
  }
}
