package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public abstract class AbstractImageTextButtonBinding extends ViewDataBinding {
  public final ImageTextButtonLayout imageTextButton;

  protected AbstractImageTextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageTextButtonLayout imageTextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTextButton = imageTextButton;
  }

  /**
   * Uses the component from DataBindingUtil.getDefaultComponent(). The deprecated overload takes the component explicitly.
   */
  public static AbstractImageTextButtonBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractImageTextButtonBinding bind(View view, Object component) {
    // The result of ViewDataBinding.bind is cast, so it must be an AbstractImageTextButtonBinding or null.
    return (AbstractImageTextButtonBinding) ViewDataBinding.bind(component, view, 2131558439);
  }
}
