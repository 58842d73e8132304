/*
 * Binds a login form to a LoginViewModel: two text input layouts, a label, a progress button and a
 * footer react to the model's loading, email and password LiveData. setViewModel stores the model
 * and sets bit 0x10. executeBindings reads and clears the dirty bits, fetches each LiveData,
 * registers it in its own local field slot, and updates only the views whose bits are set. Later
 * value changes come back through onFieldChange, which maps each slot to one dirty bit, so a
 * change to one LiveData rebinds only the views that depend on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.progressbutton.ProgressButtonKt;
import app.ui.textinput.TextInputLayoutBindingsKt;
import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout;
import login.LoginViewModel;

public class ProfileFormBinding2 extends ProfileFormBinding {

    // region Binding Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // endregion

    // region SparseIntArray
    private static final SparseIntArray sViewsWithIds;
    // endregion

    // region Properties
    private final RootOnlyBinding mIncludedBinding;
    private long mDirtyFlags = -1L;
    // endregion

    // region Construction
    static {
        sIncludes = null;
        // Maps four view IDs that have no bindings to slots 7 to 10 of the array from mapBindings;
        // the bound views use slots 0 to 6.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(2131362256, 7);
        sViewsWithIds.put(2131362258, 8);
        sViewsWithIds.put(2131362253, 9);
        sViewsWithIds.put(2131362505, 10);
    }

    public ProfileFormBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ProfileFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four local field slots match the four LiveData registrations in executeBindings.
        // Slot 6 is an included layout and is bound separately below.
        super(bindingComponent, root, 4, (CustomTextInputLayout) bindings[1], (TextView) bindings[3], (CustomProgressButton) bindings[4], (TextView) bindings[9], (ConstraintLayout) bindings[0], (CustomScrollView) bindings[7], (TextView) bindings[8], (CustomTextInputLayout) bindings[2], (LinearLayout) bindings[10], (TextView) bindings[5]);
        this.inputLayout.setTag(null);
        this.label.setTag(null);
        this.button.setTag(null);
        this.root.setTag(null);
        // The included layout gets its own view binding only when mapBindings found a view for it;
        // otherwise the field stays null.
        this.mIncludedBinding = bindings[6] != null ? RootOnlyBinding.bind((View) bindings[6]) : null;
        this.passwordLayout.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // endregion

    // region Overrides
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-invalidation bit and is part of every mask tested in
            // executeBindings (63, 49, 50, 52 and 56), so every LiveData is reread and every view
            // refreshed.
            this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are the first argument of updateLiveDataRegistration in
        // executeBindings. Each handler sets bit 1 shifted left by its slot: slot 0 sets 0x1, slot
        // 3 sets 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeEmail((LiveData<String>) object, fieldId);
            case 3:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel loginViewModel) {
        this.viewModel = loginViewModel;
        synchronized (this) {
            // Bit 0x10 is part of every per-field mask, so a new model makes executeBindings fetch
            // all four LiveData again.
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean loading = null;
        boolean negOfEnabled = false;
        LoginViewModel loginViewModel = this.viewModel;
        String password = null;
        String email = null;
        MutableLiveData loadingLive = null;
        LiveData enabledLive = null;
        MutableLiveData subtitleLive = null;
        MutableLiveData emailLive = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bits 0x1-0x8 mark the observed LiveData fields, 0x10 the view model itself.
        if ((dirtyFlags & 63L) != 0) {
            // Mask 49 is 0x20|0x10|0x1, so slot 0 is refetched on a full invalidation, a new
            // model, or a change to that LiveData's value.
            if ((dirtyFlags & 49L) != 0) {
                if (loginViewModel != null) {
                    loadingLive = loginViewModel.getLoading();
                } else {
                    loadingLive = null;
                }
                // Observing this LiveData in slot 0 makes its changes set bit 0x1; passing null
                // unregisters whatever slot 0 held.
                updateLiveDataRegistration(0, loadingLive);
                if (loadingLive != null) {
                    loading = (Boolean) loadingLive.getValue();
                }
            }
            // Mask 50 is 0x20|0x10|0x2 and selects slot 1.
            if ((dirtyFlags & 50L) != 0) {
                if (loginViewModel != null) {
                    enabledLive = loginViewModel.getLoading();
                } else {
                    enabledLive = null;
                }
                updateLiveDataRegistration(1, enabledLive);
                // A null LiveData or a null value unboxes to false, so negOfEnabled becomes true
                // and the views below stay enabled; a true value gives false and disables them.
                negOfEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox((enabledLive != null) ? (Boolean) enabledLive.getValue() : null));
            }
            // Mask 52 is 0x20|0x10|0x4 and selects slot 2.
            if ((dirtyFlags & 52L) != 0) {
                if (loginViewModel != null) {
                    emailLive = loginViewModel.getEmail();
                } else {
                    emailLive = null;
                }
                updateLiveDataRegistration(2, emailLive);
                if (emailLive != null) {
                    email = (String) emailLive.getValue();
                }
            }
            // Mask 56 is 0x20|0x10|0x8 and selects slot 3, which is filled from getPassword.
            if ((dirtyFlags & 56L) != 0) {
                if (loginViewModel != null) {
                    subtitleLive = loginViewModel.getPassword();
                } else {
                    subtitleLive = null;
                }
                updateLiveDataRegistration(3, subtitleLive);
                if (subtitleLive != null) {
                    password = (String) subtitleLive.getValue();
                }
            }
        }
        if ((dirtyFlags & 52L) != 0) {
            // bindError receives the LiveData itself, so it gets null when no view model is set.
            TextInputLayoutBindingsKt.bindError(this.inputLayout, emailLive);
        }
        if ((dirtyFlags & 49L) != 0) {
            // Both input layouts use the same slot-0 LiveData, so one change updates both.
            TextInputLayoutBindingsKt.bindDisabled(this.inputLayout, loadingLive);
            TextInputLayoutBindingsKt.bindDisabled(this.passwordLayout, loadingLive);
        }
        if ((dirtyFlags & 50L) != 0) {
            // The label, button and footer all get the same enabled state, and the button also
            // receives the slot-1 LiveData for its loading display.
            this.label.setEnabled(negOfEnabled);
            this.button.setEnabled(negOfEnabled);
            ProgressButtonKt.applyLoadingState(this.button, enabledLive);
            this.footer.setEnabled(negOfEnabled);
        }
        if ((dirtyFlags & 56L) != 0) {
            TextInputLayoutBindingsKt.bindError(this.passwordLayout, subtitleLive);
        }
    }
    // endregion

    // region Binding
    private boolean onChangeEnabled(LiveData<Boolean> androidDataLiveData, int fieldId) {
        // Field ID 0 means the LiveData's value changed; other IDs are not handled and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> androidDataLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmail(LiveData<String> androidDataLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(LiveData<String> androidDataLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 8L;
            }
            return true;
        }
        return false;
    }
    // endregion

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false.
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
