package app.databinding;

import android.view.View;

import androidx.databinding.n_2;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

import app.ui.vpnpermission.VpnPermissionViewModel;

/**
 * Holds one ImageTextButtonLayout plus a VpnPermissionViewModel, supplied through setViewModel.
 */
public abstract class AbstractImageTextViewModelBinding extends n_2 {
  public final ImageTextButtonLayout imageTextButton;

  protected VpnPermissionViewModel viewModel;

  protected AbstractImageTextViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageTextButtonLayout imageTextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTextButton = imageTextButton;
  }

  public abstract void setViewModel(VpnPermissionViewModel viewModel);
}
