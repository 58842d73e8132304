package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;

import auth.signup.FormViewModel;

/**
 * Base of the sign-up form binding: the name, email and password inputs, the remember check box,
 * the legal agreement and login links, the submit button and the previous-registration error.
 */
public abstract class FormScreenBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextInputLayout emailInput;
    @NonNull
    public final ConstraintLayout errorLayout;
    @NonNull
    public final TextView legalAgreementTextButton;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final CustomTextInputLayout nameInput;
    @NonNull
    public final CustomTextInputLayout passwordInput;
    @NonNull
    public final MaterialCheckBox rememberCheckBox;
    @NonNull
    public final CustomProgressButton submitButton;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    public final TextView titleText;

    protected FormViewModel viewModel;

    protected FormScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTextInputLayout emailInput, ConstraintLayout errorLayout, TextView legalAgreementTextButton,
        TextView loginText, CustomTextInputLayout nameInput, CustomTextInputLayout passwordInput,
        MaterialCheckBox rememberCheckBox, CustomProgressButton submitButton, LinearLayout formLayout,
        TextView errorText, ConstraintLayout rootLayout, CustomScrollView scrollView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.errorLayout = errorLayout;
        this.legalAgreementTextButton = legalAgreementTextButton;
        this.loginText = loginText;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.rememberCheckBox = rememberCheckBox;
        this.submitButton = submitButton;
        this.formLayout = formLayout;
        this.errorText = errorText;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable FormViewModel viewModel);
}
