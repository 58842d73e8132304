/*
 * Binds a layout whose root is an ImageTextButtonLayout to ImageTextButtonLayoutBaseBinding, with
 * no variables and no observed data. The public constructor maps one slot, the root, and passes it
 * on as button. invalidateAll then schedules a pass of executeBindings that only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public class ImageTextButtonLayoutBinding3 extends ImageTextButtonLayoutBaseBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    public ImageTextButtonLayoutBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }
    private ImageTextButtonLayoutBinding3(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (ImageTextButtonLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the button. setRootTag then stores this
        // binding on the root.
        this.button.setTag(null);
        this.setRootTag(root_);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // All bits are set at creation, so this reports pending until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 exists. requestRebind schedules the pass instead of running it here.
            mDirtyFlags = 0x1L;
        }
       requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object BR, int _fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is refused.
        return false;
    }
}
