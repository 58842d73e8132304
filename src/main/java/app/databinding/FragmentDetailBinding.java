/*
 * Declares the views of a detail screen and a slot for its AccessibilityViewModel, for a
 * data-bound subclass that supplies setViewModel and the update logic. The constructor only stores
 * the views it is given, so the subclass decides which inflated view fills each field. The static
 * bind methods get the binding of an already inflated root through the library.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

import ui.accessibility.AccessibilityViewModel;

public abstract class FragmentDetailBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageTextLayoutBinding imageTextLayout;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final NumericBulletLayout bulletLayout;

  @NonNull
  public final LinearLayout container;

  /**
   * Holds the value last passed to setViewModel. It stays null until that call, and the subclass
   * reads it on each rebind.
   */
  protected AccessibilityViewModel mViewModel;

  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, TextView title, ImageTextLayoutBinding imageTextLayout,
      CustomScrollView scrollView, NumericBulletLayout bulletLayout, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.title = title;
    this.imageTextLayout = imageTextLayout;
    this.scrollView = scrollView;
    this.bulletLayout = bulletLayout;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable AccessibilityViewModel viewModel);

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View root) {
    // Same as bind with the library's default binding component. The root view must already exist.
    return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailBinding bind(@NonNull View root,
      @Nullable Object component) {
    // The cast assumes the library returns a binding of this type for the given root. The integer
    // is passed through unchanged.
    return (FragmentDetailBinding)bind(component, root, 2131558431);
  }
}
