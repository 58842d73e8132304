/*
 * Abstract binding base exposing a single FrameLayout container, stored in a final field after
 * root and the observed-field count are forwarded to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mContainer;

  protected BaseFrameBinding(@Nullable Object component, @NonNull View root, int localFieldCount,
      @NonNull FrameLayout container) {
    super(component, root, localFieldCount);
    this.mContainer = container;
  }
}
