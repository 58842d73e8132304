/*
 * Binds a single-field form to a DeviceSetupViewModel: the input layout's error and disabled
 * state, and the submit button's enabled and loading state, follow LiveData on the model. The
 * constructor maps the view tree into five slots, wraps the included layout in slot 3 and calls
 * invalidateAll to schedule a first full bind. Changes to observed LiveData set bits in
 * mDirtyFlags through onFieldChange, and executeBindings consumes those bits and updates only the
 * views they cover. setViewModel sets the model bit 0x8, which every block's mask contains.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

@SuppressWarnings("unchecked")
public class FieldFormBinding extends BaseFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title needs an id lookup, and it lands in slot 4, the highest slot, which is
        // why mapBindings is given 5.
        sViewsWithIds.put(R.id.tvTitle, 4);
    }
    /**
     * Null when slot 3 was not found, because the constructor wraps that slot only when it is
     * present.
     */
    @Nullable
    private final RootOnlyBinding mboundView3;

    public FieldFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FieldFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields, matching local ids 0 to 2. Slot 0, the root, is
        // passed as mContainer.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            , (com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton) bindings[2]
            );
        this.mInputLayout.setTag(null);
        this.mContainer.setTag(null);
        this.mboundView3 = bindings[3] != null ? RootOnlyBinding.bind((View) bindings[3]) : null;
        this.mSubmitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x10 lies in all three masks (0x19, 0x1a, 0x1c), so the next pass rereads everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local ids follow the updateLiveDataRegistration calls below. Ids 0 and 2 both come from
     * getLoading, and id 1 comes from getDeviceName.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeInputEnabledState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for a whole-value change (BR._all), using 0x1, 0x2 and 0x4 in
     * order. Any other field id returns false.
     */
    private boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabledState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeError(androidx.lifecycle.LiveData<java.lang.String> ViewModelDeviceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputEnabledState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabledState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are taken and zeroed under the lock. Only the LiveData whose own bit, the model
     * bit 0x8 or the invalidate bit 0x10 is set gets reread.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledState = null;
        boolean viewModelEnabledStateInvViewModelLoadingBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInputEnabledState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceName = null;
        java.lang.Boolean viewModelEnabledStateGetValue = null;
        java.lang.Boolean viewModelInputEnabledStateGetValue = null;
        com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup.DeviceSetupViewModel viewModel = mViewModel;
        java.lang.String viewModelDeviceNameGetValue = null;
        java.lang.Boolean viewModelEnabledStateInvViewModelLoadingBooleanFalseViewModelEnabledStateGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // getLoading is read into the variable named for enabled state, registered as field 0
            // and inverted. A null model or value unboxes to false, so in that case the button is
            // enabled.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.enabledState
                        viewModelEnabledState = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(0, viewModelEnabledState);


                    if (viewModelEnabledState != null) {
                        // read ViewModel.enabledState.getValue()
                        viewModelEnabledStateGetValue = viewModelEnabledState.getValue();
                    }


                    // read ViewModel.enabledState.getValue().booleanValue()
                    viewModelEnabledStateInvViewModelLoadingBooleanFalseViewModelEnabledStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledStateGetValue);


                    // read !ViewModel.enabledState.getValue().booleanValue()
                    viewModelEnabledStateInvViewModelLoadingBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelEnabledStateInvViewModelLoadingBooleanFalseViewModelEnabledStateGetValue);
            }
            // The device-name LiveData is registered as field 1 and later handed to bindError for
            // the input layout.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.deviceName
                        viewModelDeviceName = viewModel.getDeviceName();
                    }
                    updateLiveDataRegistration(1, viewModelDeviceName);


                    if (viewModelDeviceName != null) {
                        // read ViewModel.deviceName.getValue()
                        viewModelDeviceNameGetValue = viewModelDeviceName.getValue();
                    }
            }
            // getLoading is read again and registered as field 2, and that registration drives the
            // input's disabled state.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.enabledState
                        viewModelInputEnabledState = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(2, viewModelInputEnabledState);


                    if (viewModelInputEnabledState != null) {
                        // read ViewModel.enabledState.getValue()
                        viewModelInputEnabledStateGetValue = viewModelInputEnabledState.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            app.ui.textinput.TextInputLayoutBindingsKt.bindError(this.mInputLayout, viewModelDeviceName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The cast requires getLoading to return a MutableLiveData; any other LiveData type
            // makes it throw ClassCastException.
            app.ui.textinput.TextInputLayoutBindingsKt.bindDisabled(this.mInputLayout, (androidx.lifecycle.MutableLiveData<java.lang.Boolean>) viewModelInputEnabledState);
        }
        // When loading is true, the button is disabled and shows its loading state. Both updates
        // use field 0's LiveData.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mSubmitButton.setEnabled(viewModelEnabledStateInvViewModelLoadingBooleanFalse);
            app.ui.progressbutton.ProgressButtonKt.applyLoadingState(this.mSubmitButton, viewModelEnabledState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledState
        flag 1 (0x2L): viewModel.deviceName
        flag 2 (0x4L): viewModel.enabledState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    @Override
    public void setViewModel(@Nullable com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup.DeviceSetupViewModel ViewModel) {
        // Bit 0x8 makes every block reread from the new model. A null model binds null or false
        // everywhere.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only BR.viewModel is accepted, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zenroza.qustodioapp.ui.onboarding.steps.deviceSetup.DeviceSetupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
