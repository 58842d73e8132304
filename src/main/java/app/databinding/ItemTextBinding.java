/*
 * Exposes one TextView as a final field, which a data-bound subclass fills once through the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ItemTextBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView text;

  protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }
}
