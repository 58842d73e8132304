package app.databinding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.n_2;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public abstract class AbstractImageTextButtonBinding extends n_2 {
  public final ImageTextButtonLayout imageTextButton;

  protected AbstractImageTextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextButtonLayout imageTextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTextButton = imageTextButton;
  }

  /**
   * Uses the component from f_2.d(). The deprecated overload takes the component explicitly.
   */
  public static AbstractImageTextButtonBinding bind(View view) {
    return bind(view, f_2.d());
  }

  @Deprecated
  public static AbstractImageTextButtonBinding bind(View view, Object component) {
    // The result of n_2.l is cast, so it must be an AbstractImageTextButtonBinding or null.
    return (AbstractImageTextButtonBinding) n_2.l(component, view, 2131558439);
  }
}
