/*
 * Binds a form layout's views to a BaseViewModel held in mViewModel, following its LiveData for
 * enabled state, loading, email error and label. The constructor maps the inflated view tree into
 * a 13-slot array, hands the slots to the superclass and calls invalidateAll so that a first full
 * bind is scheduled. Changes to observed LiveData reach onFieldChange, which sets one bit in
 * mDirtyFlags per field. executeBindings takes and clears those bits under the lock, rereads only
 * the affected LiveData and updates the email and password inputs, the progress container and the
 * submit button. setViewModel sets the view-model bit, and every block's mask contains that bit,
 * so a new model rebinds every field.
 */
package app.databinding;

import com.zenroza.qustodioapp.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The unchecked suppression covers the LiveData casts in onFieldChange, which cast a plain Object
 * to a generic type.
 */
@SuppressWarnings("unchecked")
public class ActivityFormBinding extends AbstractTextInputBinding  {

    /**
     * Null here because the included layouts in slots 6 to 9 are wrapped by each include binding's
     * own bind method in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that are reached only by id go into slots 6 to 12. The constructor also reads
        // slots 0 to 5, which are the views whose tags it later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilPassword, 6);
        sViewsWithIds.put(R.id.includeForm, 7);
        sViewsWithIds.put(R.id.tvBlockLocationText, 8);
        sViewsWithIds.put(R.id.includeLocationPermission, 9);
        sViewsWithIds.put(R.id.includeNotification, 10);
        sViewsWithIds.put(R.id.includePostNotification, 11);
        sViewsWithIds.put(R.id.includeRefreshButton, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root and fills an array of 13 entries, one per slot from 0 to 12, which
     * the private constructor then unpacks.
     */
    public ActivityFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData fields, matching local ids 0 to 4 in onFieldChange.
        // Each include slot is wrapped in its binding class when the view is present and passed as
        // null otherwise.
        super(bindingComponent, root, 5
            , bindings[7] != null ? LinearRowBinding.bind((View) bindings[7]) : null
            , (com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton) bindings[4]
            , (android.widget.TextView) bindings[11]
            , bindings[9] != null ? IncludeIconLabelBinding.bind((View) bindings[9]) : null
            , (com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout) bindings[3]
            , (com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView) bindings[10]
            , bindings[6] != null ? IncludeIconTitlesBinding.bind((View) bindings[6]) : null
            , bindings[8] != null ? IncludeButtonIconBinding.bind((View) bindings[8]) : null
            );
        // The tags that were used to locate these views during mapping are cleared once the views
        // are held in fields.
        this.emailInput.setTag(null);
        this.formContainer.setTag(null);
        this.progressContainer.setTag(null);
        this.submitButton.setTag(null);
        // The root RelativeLayout is kept in its own field because none of the superclass
        // arguments takes slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput.setTag(null);
        // setRootTag links root back to this binding before invalidateAll schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This sets only flag 0x40, which lies inside every mask tested in executeBindings (0x61,
     * 0x62, 0x64, 0x68, 0x70), so the next pass rereads all fields. It assigns rather than ORs,
     * which drops pending bits, but those are covered by the full reread anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. executeBindings zeroes all of them at its start, so
     * this turns false once a pass begins.
     */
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
     * Routes a change to its handler by the local id given in updateLiveDataRegistration. Id 0 is
     * the enabled state for the button, 1 is loading, 2 is the email error, 3 is the enabled state
     * for the inputs and 4 is the label. Any other id returns false, meaning nothing needs
     * rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeEmailError((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeInputEnabledState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for a whole-value change (BR._all) and returns true so that a
     * rebind follows. Other field ids are ignored. The bits are 0x1 here, then 0x2, 0x4, 0x8 and
     * 0x10 in the handlers below.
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
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailError(androidx.lifecycle.LiveData<java.lang.String> ViewModelEmailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputEnabledState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabledState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing mDirtyFlags under the lock means a change that arrives during the pass
     * sets fresh bits for the next pass. Each block runs when its own field bit, the model bit
     * 0x20 or the invalidate bit 0x40 is set. For example, after setViewModel only 0x20 is set,
     * and 0x20 & 0x61 is nonzero, so the enabled-state block runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailError = null;
        boolean viewModelEnabledStateInvViewModelLoadingBooleanFalse = false;
        boolean viewModelLoadingBooleanTrueViewVISIBLEViewGONE = false;
        java.lang.Boolean viewModelEnabledStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelInputEnabledState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabel = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.Boolean viewModelInputEnabledStateGetValue = null;
        int viewModelLoadingBooleanTrueViewVISIBLEViewGONE1 = 0;
        app.account.BaseViewModel viewModel = mViewModel;
        boolean viewModelEnabledStateInvViewModelLoadingBooleanFalseViewModelEnabledStateGetValue = false;
        java.lang.String viewModelLabelGetValue = null;
        java.lang.String viewModelEmailErrorGetValue = null;

        // 0x7f covers bits 0x1 through 0x40, which are all five fields plus the model and
        // invalidate bits.
        if ((dirtyFlags & 0x7fL) != 0) {


            // This is the button block. enabledState is read from the model, registered as local
            // field 0 and then inverted. safeUnbox turns a missing model, LiveData or value into
            // false, so a null value gives !false = true.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.enabledState
                        viewModelEnabledState = viewModel.getEnabledState();
                    }
                    // Re-registering on every pass makes the binding observe whichever LiveData
                    // instance the current model returns.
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
            // This is the loading block. A null loading value unboxes to false, which selects
            // GONE; true selects VISIBLE for the progress container.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read ViewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read ViewModel.loading.getValue().booleanValue()
                    viewModelLoadingBooleanTrueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelLoadingBooleanTrueViewVISIBLEViewGONE) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ViewModel.loading.getValue().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingBooleanTrueViewVISIBLEViewGONE1 = ((viewModelLoadingBooleanTrueViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The email error LiveData is registered as local field 2. bindError later receives
            // the LiveData object itself, not the String read here.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.emailError
                        viewModelEmailError = viewModel.getEmailError();
                    }
                    updateLiveDataRegistration(2, viewModelEmailError);


                    if (viewModelEmailError != null) {
                        // read ViewModel.emailError.getValue()
                        viewModelEmailErrorGetValue = viewModelEmailError.getValue();
                    }
            }
            // getEnabledState is read a second time and registered under local field 3, so its
            // changes also set bit 0x8, which drives the inputs' disabled state.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.enabledState
                        viewModelInputEnabledState = viewModel.getEnabledState();
                    }
                    updateLiveDataRegistration(3, viewModelInputEnabledState);


                    if (viewModelInputEnabledState != null) {
                        // read ViewModel.enabledState.getValue()
                        viewModelInputEnabledStateGetValue = viewModelInputEnabledState.getValue();
                    }
            }
            // The label LiveData is registered as local field 4 and feeds the password input's
            // error binding below.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.label
                        viewModelLabel = viewModel.getLabel();
                    }
                    updateLiveDataRegistration(4, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read ViewModel.label.getValue()
                        viewModelLabelGetValue = viewModelLabel.getValue();
                    }
            }
        }
        // View updates run only after all reads and reuse the same masks, so each view is touched
        // only when its source or the model changed.
        if ((dirtyFlags & 0x64L) != 0) {

            app.ui.textinput.TextInputLayoutBindingsKt.bindError(this.emailInput, viewModelEmailError);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Both inputs share the enabled-state LiveData that was registered as field 3.
            app.ui.textinput.TextInputLayoutBindingsKt.bindDisabled(this.emailInput, viewModelInputEnabledState);
            app.ui.textinput.TextInputLayoutBindingsKt.bindDisabled(this.passwordInput, viewModelInputEnabledState);
        }
        // The container's visibility and the button's loading state both come from the loading
        // LiveData registered as field 1.
        if ((dirtyFlags & 0x62L) != 0) {

            this.progressContainer.setVisibility(viewModelLoadingBooleanTrueViewVISIBLEViewGONE1);
            app.ui.progressbutton.ProgressButtonKt.applyLoadingState(this.submitButton, viewModelLoading);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The button is enabled when enabledState is false or absent, because of the inversion
            // computed above.
            this.submitButton.setEnabled(viewModelEnabledStateInvViewModelLoadingBooleanFalse);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The password input's error is bound to the label LiveData.
            app.ui.textinput.TextInputLayoutBindingsKt.bindError(this.passwordInput, viewModelLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledState
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.emailError
        flag 3 (0x8L): viewModel.enabledState
        flag 4 (0x10L): viewModel.label
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.loading.getValue().booleanValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.loading.getValue().booleanValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
    @Override
    public void setViewModel(@Nullable app.account.BaseViewModel ViewModel) {
        // The model is stored before bit 0x20 is set, so the next pass rereads every LiveData from
        // this model. A null model binds null or false everywhere.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Property listeners are notified before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only BR.viewModel is accepted, and any other id returns false. The cast throws
     * ClassCastException if the object is not a BaseViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.account.BaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
