package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;

import ui.passwordrequest.PasswordRequestViewModel;

/**
 * Base for the parent password request: the description, the password typed twice, the confirm
 * button and the container its messages show in.
 */
public abstract class PasswordRequestBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout snackbarContainer;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final CustomTextInputLayout passwordInputLayout;
    @NonNull
    public final CustomTextInputLayout confirmationInputLayout;
    @NonNull
    public final MaterialButton confirmButton;

    @Nullable
    protected PasswordRequestViewModel mViewModel;

    protected PasswordRequestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout snackbarContainer, TextView descriptionText
        , CustomTextInputLayout passwordInputLayout, CustomTextInputLayout confirmationInputLayout
        , MaterialButton confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.snackbarContainer = snackbarContainer;
        this.descriptionText = descriptionText;
        this.passwordInputLayout = passwordInputLayout;
        this.confirmationInputLayout = confirmationInputLayout;
        this.confirmButton = confirmButton;
    }

    public abstract void setViewModel(@Nullable PasswordRequestViewModel viewModel);

    @Nullable
    public PasswordRequestViewModel getViewModel() {
        return mViewModel;
    }
}
