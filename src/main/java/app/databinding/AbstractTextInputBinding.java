/*
 * Base for a form layout binding holding a scroll view, emailInput and passwordInput with an error
 * text, a form container, a progress container, a progress button, a status text and four included
 * bindings. It also holds a BaseViewModel variable. Subclasses assign the views through the
 * constructor and store the model via setViewModel, which getViewModel then returns.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;

import app.account.BaseViewModel;

public abstract class AbstractTextInputBinding extends ViewDataBinding {
  public final CustomScrollView scrollView;

  public final CustomTextInputLayout emailInput;

  public final TextView emailError;

  public final LinearLayout formContainer;

  public final LinearRowBinding includeHeader;

  public final CustomTextInputLayout passwordInput;

  public final FrameLayout progressContainer;

  public final IncludeIconLabelBinding includeFooter;

  public final IncludeIconTitlesBinding includeTop;

  public final IncludeButtonIconBinding includeBody;

  public final CustomProgressButton submitButton;

  public final TextView statusText;

  protected BaseViewModel mViewModel;

  /**
   * Several parameters share a type (two CustomTextInputLayout, two TextView, two layouts), so
   * swapping them still compiles but wires the wrong view into a field.
   */
  protected AbstractTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearRowBinding includeHeader, CustomTextInputLayout emailInput, TextView emailError,
      LinearLayout formContainer, FrameLayout progressContainer, CustomProgressButton submitButton,
      TextView statusText, IncludeIconLabelBinding includeFooter,
      CustomTextInputLayout passwordInput, CustomScrollView scrollView,
      IncludeIconTitlesBinding includeTop, IncludeButtonIconBinding includeBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeHeader = includeHeader;
    this.emailInput = emailInput;
    this.emailError = emailError;
    this.formContainer = formContainer;
    this.progressContainer = progressContainer;
    this.submitButton = submitButton;
    this.statusText = statusText;
    this.includeFooter = includeFooter;
    this.passwordInput = passwordInput;
    this.scrollView = scrollView;
    this.includeTop = includeTop;
    this.includeBody = includeBody;
  }

  /**
   * Returns null until a subclass stores a model in mViewModel.
   */
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(BaseViewModel viewModel);
}
