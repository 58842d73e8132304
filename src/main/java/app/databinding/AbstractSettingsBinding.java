/*
 * Base for a binding that holds ten views, two of them switches, plus a DeviceSettingsViewModel.
 * SettingsBindingImpl fills the views from mapped slots and stores the model in setViewModel. It
 * then uses the model to set the two switches and to take their toggles.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

import com.zenroza.qustodioapp.ui.parentssettings.devicesettings.DeviceSettingsViewModel;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
  public final Button actionButton;

  public final TextView detailText;

  public final View divider;

  public final TextView footerText;

  public final TextView hintText;

  public final CustomScrollView scrollView;

  public final TextView subtitle;

  public final SwitchMaterial toggleAlerts;

  public final SwitchMaterial toggleEnabled;

  public final TextView title;

  /**
   * Null until setViewModel runs; SettingsBindingImpl reads it both when rebinding and when a
   * switch is toggled, and skips the model while it is null.
   */
  protected DeviceSettingsViewModel viewModel;

  /**
   * The parameters are ordered differently from the fields and several share a type, so each view
   * must be passed in exactly this position.
   */
  protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, SwitchMaterial toggleEnabled, TextView subtitle, Button actionButton,
      TextView detailText, View divider, TextView footerText, SwitchMaterial toggleAlerts,
      TextView hintText, CustomScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.toggleEnabled = toggleEnabled;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.detailText = detailText;
    this.divider = divider;
    this.footerText = footerText;
    this.toggleAlerts = toggleAlerts;
    this.hintText = hintText;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(DeviceSettingsViewModel viewModel);
}
