/*
 * Exposes one ImageTextButtonLayout as a final field, which a data-bound subclass sets once after
 * the library's own constructor has run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public abstract class ItemImageTextButtonBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageTextButtonLayout imageTextButton;

  protected ItemImageTextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextButtonLayout imageTextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTextButton = imageTextButton;
  }
}
