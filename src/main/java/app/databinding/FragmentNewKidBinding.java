/*
 * Declares a form screen's title, dropdown, name and email inputs and a progress submit button
 * inside a container, plus the slot for its NewKidViewModel. The constructor just stores the views
 * a subclass passes in, and that subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenroza.qustodioapp.ui.component.dropdowninputlayout.CustomDropdownInputLayout;
import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;
import com.zenroza.qustodioapp.ui.onboarding.steps.newKid.NewKidViewModel;

public abstract class FragmentNewKidBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final CustomDropdownInputLayout dropdown;

  @NonNull
  public final CustomTextInputLayout nameInput;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomTextInputLayout emailInput;

  @NonNull
  public final CustomProgressButton submitButton;

  /**
   * Stays null until setViewModel is called on the subclass.
   */
  protected NewKidViewModel mViewModel;

  protected FragmentNewKidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, CustomDropdownInputLayout dropdown, CustomTextInputLayout nameInput,
      ConstraintLayout container, CustomTextInputLayout emailInput,
      CustomProgressButton submitButton) {
    // The views are assigned only after the library's constructor returns, so they are still unset
    // while that constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.dropdown = dropdown;
    this.nameInput = nameInput;
    this.container = container;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable NewKidViewModel viewModel);
}
