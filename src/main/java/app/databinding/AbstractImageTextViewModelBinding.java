/*
 * Base for a data-bound layout with one ImageTextButtonLayout and a VpnPermissionViewModel
 * variable, which subclasses store through the abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

import app.ui.vpnpermission.VpnPermissionViewModel;

public abstract class AbstractImageTextViewModelBinding extends ViewDataBinding {
  public final ImageTextButtonLayout imageTextButton;

  /**
   * Null until a subclass assigns it in setViewModel; there is no getter, so only subclasses read
   * it.
   */
  protected VpnPermissionViewModel viewModel;

  protected AbstractImageTextViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageTextButtonLayout imageTextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTextButton = imageTextButton;
  }

  public abstract void setViewModel(VpnPermissionViewModel viewModel);
}
