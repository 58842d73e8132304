/*
 * Binds a layout whose root is a single ImageTextButtonLayout, with no variables and no observed
 * data. The public constructor maps one slot, the root, and hands it to
 * ImageTextButtonBaseBinding2. invalidateAll then schedules a pass of executeBindings that only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public class ImageTextButtonBinding5 extends ImageTextButtonBaseBinding2  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    public ImageTextButtonBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }
    private ImageTextButtonBinding5(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (ImageTextButtonLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the root. setRootTag then stores this
        // binding on it.
        this.imageTextButton.setTag(null);
        this.setRootTag(root_);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The flag begins as all ones, so a new binding reports pending until its first
                // executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag. requestRebind schedules the pass instead of running it here.
            mDirtyFlags = 0x1L;
        }
       requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object BR, int _fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so only the flag is reset.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }
}
