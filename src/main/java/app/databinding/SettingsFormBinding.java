/*
 * Binds a sign-up style form to a FormViewModel: three text input layouts, a remember checkbox,
 * two text controls and a progress submit button. Six LiveData values are observed as local fields
 * 0 to 5: loading, email, loading2, name, a second getLoading lookup and password. Field n sets
 * dirty bit 1<<n, bit 6 marks a new view model and bit 7 a full invalidation. executeBindings
 * snapshots and clears the flags, re-fetches and re-registers only the LiveData whose own bit, the
 * model bit or the invalidation bit is set, and then updates the views that depend on it. The
 * checkbox is two-way: checkedListener writes its state back into loading2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;

import auth.signup.FormViewModel;
import app.ui.textinput.TextInputLayoutBindingsKt;
import app.ui.progressbutton.ProgressButtonKt;

public class SettingsFormBinding extends FormScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // These five ids have no expressions and map to slots 9 to 13, which the constructor
        // passes to the superclass together with the tagged views.
        viewIdMap.put(2131362509, 9);
        viewIdMap.put(2131362511, 10);
        viewIdMap.put(2131362506, 11);
        viewIdMap.put(2131362238, 12);
        viewIdMap.put(2131362505, 13);
    }

    /**
     * Binding for the view in slot 8, created with RootOnlyBinding.bind when that slot holds a
     * view, otherwise null.
     */
    private final RootOnlyBinding includedBinding;
    /**
     * Inverse listener for the checkbox; executeBindings attaches it only when the
     * full-invalidation bit is set.
     */
    private InverseBindingListener checkedListener;

    /**
     * Bits 0 to 5 follow local fields 0 to 5, bit 6 marks a new view model and bit 7 a full
     * invalidation; -1 at construction sets every bit.
     */
    private long dirtyFlags;

    public SettingsFormBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 14, includedLayouts, viewIdMap));
    }
    private SettingsFormBinding(@NonNull DataBindingComponent root, View view, Object[] bindings) {
        // The 6 is the count of observed LiveData fields; slot 8 is not passed up here but bound
        // separately below.
        super(root, view, 6
                , (CustomTextInputLayout) bindings[2]
                , (ConstraintLayout) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (CustomTextInputLayout) bindings[1]
                , (CustomTextInputLayout) bindings[3]
                , (MaterialCheckBox) bindings[4]
                , (CustomProgressButton) bindings[6]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[11]
                , (ConstraintLayout) bindings[0]
                , (CustomScrollView) bindings[9]
                , (TextView) bindings[10]
        );
        this.checkedListener = new InverseBindingListener(){
            /**
             * Pushes the checkbox state back into the view model.
             */
            @Override
            public void onChange() {
                // Nothing is written when there is no model or no loading2 LiveData, so the
                // checkbox change is then lost.
                boolean checked = SettingsFormBinding.this.rememberCheckBox.isChecked();
                FormViewModel viewModel = SettingsFormBinding.this.viewModel;
                if (viewModel != null) {
                    MutableLiveData<Boolean> loading2 = viewModel.getLoading2();
                    if (loading2 != null) {
                        loading2.setValue(checked);
                    }
                }
            }
        };
        // With every bit set, the first executeBindings fetches all six LiveData values and
        // installs checkedListener.
        this.dirtyFlags = -1;
        this.emailInput.setTag(null);
        this.legalAgreementTextButton.setTag(null);
        this.loginText.setTag(null);
        Object included = bindings[8];
        // Slot 8 may be empty, in which case no nested binding is created.
        this.includedBinding = included != null ? RootOnlyBinding.bind((View) included) : null;
        this.nameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.rememberCheckBox.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns only bit 7, but each of the six masks in executeBindings includes 128, so
            // every section still runs.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckedState((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeEmail((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeLoadingState((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeErrorMessage((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeEnabledFlag((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeHintText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 6 is part of every mask, so a new model re-fetches and re-registers all six
            // LiveData.
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean z, z2 = false;
        LiveData<Boolean> loading2 = null;
        MutableLiveData<String> name = null;
        MutableLiveData<Boolean> disabledMode = null;
        MutableLiveData<String> password = null;
        MutableLiveData<Boolean> loading = null;
        MutableLiveData<String> email = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FormViewModel viewModel = this.viewModel;
        // Mask 255 covers all eight bits; if none is set, nothing is fetched and both booleans
        // stay false.
        if ((255L & dirtyFlags) != 0L) {
            // 193 = 128 + 64 + 1: a full invalidation, a new model or a change in field 0. The
            // later blocks repeat this pattern with masks 194, 196, 200, 208 and 224 for fields 1
            // to 5.
            long vmDirty = dirtyFlags & 193L;
            if (vmDirty != 0L) {
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                } else {
                    loading = null;
                }
                // Registering null drops the earlier field-0 observer, so a removed model stops
                // driving rebinds.
                updateLiveDataRegistration(0, loading);
                // z is the inverse of loading, with null counted as false: loading true gives
                // false, while false or null gives true.
                z = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null));
            } else {
                z = false;
            }

            vmDirty = dirtyFlags & 194L;
            if (vmDirty != 0L) {
                if (viewModel != null) {
                    email = viewModel.getEmail();
                }
                updateLiveDataRegistration(1, email);

                if (email != null) {
                    String emailValue = email.getValue();
                }
            }
            vmDirty = dirtyFlags & 196L;
            if (vmDirty != 0L) {
                if (viewModel != null) {
                    loading2 = viewModel.getLoading2();
                }
                updateLiveDataRegistration(2, loading2);

                // z2 is loading2's value, with a null LiveData or null value counted as false.
                z2 = ViewDataBinding.safeUnbox(loading2 != null ? loading2.getValue() : null);
            }

            vmDirty = dirtyFlags & 200L;
            if (vmDirty != 0L) {
                if (viewModel != null) {
                    name = viewModel.getName();
                }
                updateLiveDataRegistration(3, name);

                if (name != null) {
                    String nameValue = name.getValue();
                }
            }

            vmDirty = dirtyFlags & 208L;
            if (vmDirty != 0L) {
                if (viewModel != null) {
                    // Uses the same getter as field 0 but registers the result as field 4, so a
                    // change sets bit 4 and reaches the bindDisabled calls.
                    disabledMode = viewModel.getLoading();
                }
                updateLiveDataRegistration(4, disabledMode);

                if (disabledMode != null) {
                    Boolean enabled = disabledMode.getValue();
                }
            }

            vmDirty = dirtyFlags & 224L;
            if (vmDirty != 0L) {
                if (viewModel != null) {
                    password = viewModel.getPassword();
                }
                updateLiveDataRegistration(5, password);
                if (password != null) {
                    String passwordValue = password.getValue();
                }
            }
        } else {
            // With no bits set, every mask test below fails and no view is touched.
            z = false;
            z2 = false;
        }
        // Each view update is guarded by the same mask as the fetch of its LiveData, so a view
        // changes only when its source may have changed.
        if ((dirtyFlags & 194L) != 0L) {
            // The LiveData object itself, not its value, is handed to the error binder.
            TextInputLayoutBindingsKt.bindError(emailInput, email);
        }
        if ((dirtyFlags & 208L) != 0L) {
            // All three inputs share the field-4 LiveData, so one change updates all of them.
            TextInputLayoutBindingsKt.bindDisabled(emailInput, disabledMode);
            TextInputLayoutBindingsKt.bindDisabled(nameInput, disabledMode);
            TextInputLayoutBindingsKt.bindDisabled(passwordInput, disabledMode);
        }
        if ((dirtyFlags & 193L) != 0L) {
            // While loading is true, these four controls are disabled, and the submit button also
            // receives the loading LiveData.
            legalAgreementTextButton.setEnabled(z);
            loginText.setEnabled(z);
            rememberCheckBox.setEnabled(z);
            submitButton.setEnabled(z);
            ProgressButtonKt.applyLoadingState(submitButton, loading);
        }

        if ((dirtyFlags & 200L) != 0L) {
            TextInputLayoutBindingsKt.bindError(nameInput, name);
        }
        if ((dirtyFlags & 224L) != 0L) {
            TextInputLayoutBindingsKt.bindError(passwordInput, password);
        }
        if ((dirtyFlags & 196L) != 0L) {
            // Pushes loading2 into the checkbox; the opposite direction is handled by
            // checkedListener.
            CompoundButtonBindingAdapter.setChecked(rememberCheckBox, z2);
        }

        if ((dirtyFlags & 128L) != 0L) {
            // Installed only when bit 7 is set, which at construction happens once, so the
            // listener is not reattached on every rebind.
            CompoundButtonBindingAdapter.setListeners(rememberCheckBox, null, checkedListener);
        }
    }

    /**
     * Field 2 handler: sets bit 2 (value 4), which selects mask 196 in executeBindings; field ids
     * other than 0 are ignored.
     */
    private boolean onChangeLoadingState(MutableLiveData<Boolean> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4;
            return true;
        }
    }

    /**
     * Field 3 handler: sets bit 3 (value 8), which selects mask 200.
     */
    private boolean onChangeErrorMessage(MutableLiveData<String> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8;
            return true;
        }
    }

    /**
     * Field 4 handler: sets bit 4 (value 16), which selects mask 208.
     */
    private boolean onChangeEnabledFlag(MutableLiveData<Boolean> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 16;
            return true;
        }
    }

    /**
     * Field 5 handler: sets bit 5 (value 32), which selects mask 224.
     */
    private boolean onChangeHintText(MutableLiveData<String> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 32;
            return true;
        }
    }

    /**
     * Field 1 handler: sets bit 1 (value 2), which selects mask 194.
     */
    private boolean onChangeEmail(MutableLiveData<String> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2;
            return true;
        }
    }

    /**
     * Field 0 handler: sets bit 0 (value 1), which selects mask 193.
     */
    private boolean onChangeCheckedState(MutableLiveData<Boolean> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((FormViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
