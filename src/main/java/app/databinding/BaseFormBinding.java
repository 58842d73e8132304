/*
 * Abstract base for a form binding that holds a title, a text input layout, a container and a
 * progress submit button, plus the DeviceSetupViewModel that subclasses set in setViewModel. The
 * constructor hands root and the observed-field count to ViewDataBinding, then stores the views in
 * final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;
import com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup.DeviceSetupViewModel;

public abstract class BaseFormBinding extends ViewDataBinding {
    /**
     * Protected so that a subclass's executeBindings can read the current model. It stays null
     * until setViewModel is called.
     */
    protected DeviceSetupViewModel mViewModel;
    @NonNull
    public final TextView mTitleText;
    @NonNull
    public final CustomTextInputLayout mInputLayout;
    @NonNull
    public final ConstraintLayout mContainer;
    @NonNull
    public final CustomProgressButton mSubmitButton;

    protected BaseFormBinding(@Nullable Object component, @NonNull View root, int localFieldCount,
            @NonNull TextView titleText, @NonNull CustomTextInputLayout inputLayout,
            @NonNull ConstraintLayout container, @NonNull CustomProgressButton submitButton) {
        super(component, root, localFieldCount);
        this.mTitleText = titleText;
        this.mInputLayout = inputLayout;
        this.mContainer = container;
        this.mSubmitButton = submitButton;
    }

    /**
     * FieldFormBinding implements this by storing the model in mViewModel and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable DeviceSetupViewModel viewModel);
}
