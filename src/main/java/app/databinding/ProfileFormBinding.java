/*
 * Abstract base for a form screen with two text input layouts, label, hint, error and footer
 * texts, a progress button and a scrolling container, all exposed as final fields. The concrete
 * binding supplies the views in constructor order and implements setViewModel with a
 * LoginViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;

import login.LoginViewModel;

public abstract class ProfileFormBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextInputLayout inputLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final CustomProgressButton button;

  @NonNull
  public final TextView error;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final CustomTextInputLayout passwordLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footer;

  /**
   * Holds the view model last passed to the concrete setViewModel; null until then.
   */
  protected LoginViewModel viewModel;

  /**
   * Ten views in a fixed positional order. Several parameters share the TextView type, so passing
   * two of them in swapped order still compiles but assigns the wrong views.
   */
  protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextInputLayout inputLayout, TextView label, CustomProgressButton button,
      TextView error, ConstraintLayout root, CustomScrollView scrollView, TextView hint,
      CustomTextInputLayout passwordLayout, LinearLayout container, TextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.label = label;
    this.button = button;
    this.error = error;
    this.root = root;
    this.scrollView = scrollView;
    this.hint = hint;
    this.passwordLayout = passwordLayout;
    this.container = container;
    this.footer = footer;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
