/*
 * Binds the visibility of an image-text button to the accessibility view model's enabled LiveData.
 * setPresenter stores the view model, marks it dirty and asks for a rebind. executeBindings then
 * fetches the LiveData, registers it in local field slot 0 so later value changes reach
 * onFieldChange, and passes it to bindVisibility. Dirty bits: 0x1 for the LiveData value, 0x2 for
 * the view model, 0x4 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.layout.ImageTextButtonLayoutKt;
import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;
import ui.accessibility.AccessibilityViewModel;

public class ImageTextButtonLayoutBinding2 extends ImageTextButtonBinding4 {

    // region Binding Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // endregion

    // region SparseIntArray
    private static final SparseIntArray sViewsWithIds;
    // endregion

    // region Properties
    private long mDirtyFlags = -1L;
    // endregion

    // region Construction
    static {
        sIncludes = null;
        // There are no view IDs or included layouts. The root is the only mapped view, at slot 0,
        // and it is the button itself.
        sViewsWithIds = null;
    }

    public ImageTextButtonLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageTextButtonLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, matching the single LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1, (ImageTextButtonLayout) bindings[0]);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // endregion

    // region Overrides
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit and falls inside the 0x7 mask, so the next
            // executeBindings rereads everything.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int i, Object localFieldId, int fieldId) {
        switch (i) {
            case 0:
                // Slot 0 holds the enabled LiveData registered during executeBindings.
                return onChangeEnabled((LiveData<Boolean>) localFieldId, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(AccessibilityViewModel accessibilityViewModel) {
        this.viewModel = accessibilityViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        AccessibilityViewModel accessibilityViewModel = this.viewModel;
        LiveData enabled = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock, so a change that arrives during the
            // bind stays set for the next pass.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (accessibilityViewModel != null) {
                enabled = accessibilityViewModel.getAccessibilityEnabled();
            }
            // Registering null drops any earlier observer in slot 0, so a null view model leaves
            // nothing observed.
            updateLiveDataRegistration(0, enabled);
            if (enabled != null) {
                Boolean enabled2 = (Boolean) enabled.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // bindVisibility receives the LiveData object, not its value, and gets null when no
            // presenter is set.
            ImageTextButtonLayoutKt.bindVisibility(this.button, enabled);
        }
    }
    // endregion

    // region Binding
    private boolean onChangeEnabled(LiveData<Boolean> androidDataLiveData, int fieldId) {
        // Field ID 0 means the LiveData's value changed; any other ID is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }
    // endregion

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the presenter variable is accepted; any other ID returns false so the caller knows
        // nothing was set.
        if (BR.presenter == variableId) {
            setPresenter((AccessibilityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
