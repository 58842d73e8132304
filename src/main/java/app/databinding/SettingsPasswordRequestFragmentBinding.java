package app.databinding;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;

import ui.passwordrequest.PasswordRequestViewModel;

/**
 * Binding of settings_password_request_fragment. The two password fields write what is typed into
 * the view model's password and confirmation.
 */
public class SettingsPasswordRequestFragmentBinding extends PasswordRequestBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.password_request_description, 1);
        viewIdMap.put(R.id.password_request_password, 2);
        viewIdMap.put(R.id.password_request_confirmation, 3);
        viewIdMap.put(R.id.password_request_confirm_button, 4);
    }

    public SettingsPasswordRequestFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private SettingsPasswordRequestFragmentBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (CoordinatorLayout) bindings[0]
            , (TextView) bindings[1]
            , (CustomTextInputLayout) bindings[2]
            , (CustomTextInputLayout) bindings[3]
            , (MaterialButton) bindings[4]
            );
        this.snackbarContainer.setTag(null);
        this.setRootTag(root_);
        setUpField(passwordInputLayout, R.string.password_request_password_hint, new FieldWatcher(true));
        setUpField(confirmationInputLayout, R.string.password_request_confirmation_hint, new FieldWatcher(false));
        invalidateAll();
    }

    private static void setUpField(CustomTextInputLayout field, int hintRes, TextWatcher watcher) {
        EditText editText = field.getBinding().editText;
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHintText(field.getContext().getString(hintRes));
        editText.addTextChangedListener(watcher);
    }

    /**
     * Passes each change of a field to the view model bound at that moment.
     */
    private final class FieldWatcher implements TextWatcher {
        private final boolean password;

        FieldWatcher(boolean password) {
            this.password = password;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            PasswordRequestViewModel viewModel = mViewModel;
            if (viewModel == null) {
                return;
            }
            MutableLiveData<String> target = password ? viewModel.getPassword() : viewModel.getConfirmation();
            target.setValue(s.toString());
        }
    }

    @Override
    public void setViewModel(@Nullable PasswordRequestViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof PasswordRequestViewModel) {
            setViewModel((PasswordRequestViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
