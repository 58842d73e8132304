/*
 * Exposes a root LinearLayout, an image and a title text as final fields, set once by a data-bound
 * subclass after the library's constructor. ItemIconTextBindingImpl is one such subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ItemTwoTextBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  protected ItemTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootView, ImageView image, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
  }
}
