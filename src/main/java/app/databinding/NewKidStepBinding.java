/*
 * Binds a new-kid form to a NewKidViewModel: two text inputs, a progress submit button and an
 * included content view, driven by the model's loading, name and birthYear LiveData. setViewModel
 * stores the model and marks it dirty. executeBindings then reads each LiveData, registers it in
 * one of four observed-field slots and pushes it into the inputs and the button. When a registered
 * LiveData changes, onFieldChange maps its slot to one dirty bit, so the next pass reruns only the
 * branches whose masks include that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.component.dropdowninputlayout.CustomDropdownInputLayout;
import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;
import com.zenroza.qustodioapp.ui.onboarding.steps.newKid.NewKidViewModel;

public class NewKidStepBinding extends FragmentNewKidBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Binding of the included view in slot 4, or null when that slot is empty.
     */
    @Nullable
    private final app.databinding.RootOnlyBinding contentBinding;

    static {
        // These ids fill slots 5 and 6. The constructor casts slot 5 to TextView and slot 6 to
        // CustomDropdownInputLayout.
        viewIdMap.put(R.id.actionPrevious, 5);
        viewIdMap.put(R.id.content, 6);
    }

    public NewKidStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private NewKidStepBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Four observed-field slots, one for each LiveData case in onFieldChange.
        super(bindingComponent, root_, 4
            , (TextView) bindings[5]
            , (CustomDropdownInputLayout) bindings[6]
            , (CustomTextInputLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (CustomTextInputLayout) bindings[2]
            , (CustomProgressButton) bindings[3]
            );
        // Slot 4 holds the included view itself, so it is wrapped here with RootOnlyBinding.bind.
        this.contentBinding = bindings[4] != null ? app.databinding.RootOnlyBinding.bind((View) bindings[4]) : null;
        // Clears the tags that mapBindings used to locate these views. setRootTag then stores this
        // binding on the root.
        this.nameInput.setTag(null);
        this.container.setTag(null);
        this.emailInput.setTag(null);
        this.submitButton.setTag(null);
        this.setRootTag(root_);
        invalidateAll();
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the "all" bit. Every mask in executeBindings includes it, so each branch
            // runs on the next pass.
            mDirtyFlags = 0x20L;
        }
       requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object BR, int _fieldId) {
        // Slots 0 and 3 both hold the model's loading LiveData, registered separately for the
        // button and for the inputs. Slot 1 holds name and slot 2 holds birthYear.
        switch(localFieldId) {
            case 0 :
                return onChangeLoadingFlag((LiveData<java.lang.Boolean>) BR, _fieldId);
            case 1 :
                return onChangeTitleText((LiveData<java.lang.String>) BR, _fieldId);
            case 2 :
                return onChangeBirthYearText((LiveData<java.lang.String>) BR, _fieldId);
            case 3 :
                return onChangeEnabledFlag((LiveData<java.lang.Boolean>) BR, _fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingFlag(LiveData<Boolean> object, int fieldId) {
        // Field id 0 marks a change to the LiveData's value. It sets flag 0x1 so the submit-button
        // branch reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(LiveData<String> object, int fieldId) {
        // Flag 0x2 reruns the name branch and nameInput's error.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBirthYearText(LiveData<String> object, int fieldId) {
        // Flag 0x4 reruns the birthYear branch and emailInput's error.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(LiveData<Boolean> object, int fieldId) {
        // Flag 0x8 reruns the disabling of both inputs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NewKidViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is contained in every branch mask in executeBindings, so a new model
            // re-reads and re-registers all four LiveData.
            mDirtyFlags |= 0x10L;
        }
        // Property listeners of this binding are notified before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change during the pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null or false. With no model, each branch therefore registers null,
        // which drops any earlier observer, and binds null or false values.
        java.lang.Boolean viewModelLoadingObservableBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBirthYearText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleText = null;
        NewKidViewModel viewModel = mViewModel;
        boolean viewModelLoadingObservableBooleanValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingObservable = null;

        // Example: a change in loading sets 0x1. 0x1 & 0x31 is non-zero, so this branch reads
        // loading again, while the masks 0x32, 0x34 and 0x38 all give zero for it.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoadingObservable = viewModel.getLoading();
                }
                // Registering in slot 0 ties loading changes to flag 0x1. Passing null when there
                // is no model removes the previous observer.
                updateLiveDataRegistration(0, viewModelLoadingObservable);


                // Example: a null value unboxes to false and !false gives true, so the button
                // stays enabled until loading holds true.
                if (viewModelLoadingObservable != null) {
                    // read viewModel.loading.value
                    viewModelLoadingObservableBoolean = viewModelLoadingObservable.getValue();
                }


                // the button is enabled while not loading
                viewModelLoadingObservableBooleanValue = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelLoadingObservableBoolean));
            }
        }
        // Runs for a name change (0x2), a new model (0x10) or a full rebind (0x20). The name
        // LiveData is re-read and registered in slot 1.
        if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    viewModelTitleText = viewModel.getName();
                }
                updateLiveDataRegistration(1, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.name.value
                    viewModelTitleText.getValue();
                }
        }
        // Same for birthYear in slot 2, triggered by 0x4, 0x10 or 0x20.
        if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.birthYear
                    viewModelBirthYearText = viewModel.getBirthYear();
                }
                updateLiveDataRegistration(2, viewModelBirthYearText);


                if (viewModelBirthYearText != null) {
                    // read viewModel.birthYear.value
                    viewModelBirthYearText.getValue();
                }
        }
        // Re-reads loading for slot 3, triggered by 0x8, 0x10 or 0x20. It sets the same local as
        // the 0x31 branch, so both branches use the model's loading LiveData.
        if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoadingObservable = viewModel.getLoading();
                }
                updateLiveDataRegistration(3, viewModelLoadingObservable);


                if (viewModelLoadingObservable != null) {
                    // read viewModel.loading.value
                    viewModelLoadingObservableBoolean = viewModelLoadingObservable.getValue();
                }
        }
        // The LiveData object itself, not its value, is handed to bindError for nameInput.
        if ((dirtyFlags & 0x32L) != 0) {

            app.ui.textinput.TextInputLayoutBindingsKt.bindError(this.nameInput, viewModelTitleText);
        }
        // Both inputs receive the loading LiveData through bindDisabled, only when 0x8, 0x10 or
        // 0x20 is set.
        if ((dirtyFlags & 0x38L) != 0) {

            app.ui.textinput.TextInputLayoutBindingsKt.bindDisabled(this.nameInput, viewModelLoadingObservable);
            app.ui.textinput.TextInputLayoutBindingsKt.bindDisabled(this.emailInput, viewModelLoadingObservable);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            app.ui.textinput.TextInputLayoutBindingsKt.bindError(this.emailInput, viewModelBirthYearText);
        }
        // The submit button gets both the unboxed enabled value and the loading LiveData, which
        // applyLoadingState uses.
        if ((dirtyFlags & 0x31L) != 0) {

            this.submitButton.setEnabled(viewModelLoadingObservableBooleanValue);
            app.ui.progressbutton.ProgressButtonKt.applyLoadingState(this.submitButton, viewModelLoadingObservable);
        }
    }
    /**
     * All bits are set initially. In the mapping below, loading appears under two slots.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.birthYear
        flag 3 (0x8L): viewModel.loading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((NewKidViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
