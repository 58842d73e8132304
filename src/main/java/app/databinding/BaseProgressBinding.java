/*
 * Abstract binding base pairing a button with a circular progress indicator, both stored in final
 * fields after root and the observed-field count go to ViewDataBinding. It declares no variables
 * and no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class BaseProgressBinding extends ViewDataBinding {
  @NonNull
  public final Button mButton;

  @NonNull
  public final CircularProgressIndicator mProgressIndicator;

  protected BaseProgressBinding(@Nullable Object component, @NonNull View root, int localFieldCount,
      @NonNull Button button, @NonNull CircularProgressIndicator progressIndicator) {
    super(component, root, localFieldCount);
    this.mButton = button;
    this.mProgressIndicator = progressIndicator;
  }
}
