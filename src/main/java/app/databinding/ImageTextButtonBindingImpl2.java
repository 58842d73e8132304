/*
 * Binds a layout whose root is an ImageTextButtonLayout, filling the imageTextButton field of
 * AbstractImageTextButtonBinding, whose bind() casts its result to that type. No variables or
 * fields are observed. The sequence is: map one slot, clear the root tag, set the single dirty
 * bit, then let executeBindings() clear it with no view updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public class ImageTextButtonBindingImpl2 extends AbstractImageTextButtonBinding  {

    /**
     * Null because nothing besides the root needs mapping, matching the one-slot mapBindings call.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ImageTextButtonBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageTextButtonBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed fields, so onFieldChange() returns false for every id.
        super(bindingComponent, root, 0
            , (ImageTextButtonLayout) bindings[0]
            );
        // This view is the root, so its tag is cleared before setRootTag stores the binding on it.
        this.imageTextButton.setTag(null);
        setRootTag(root);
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
            // Resets all flags to the single rebind bit, replacing the all-ones start value. hasPendingBindings()
            // stays true until executeBindings() sets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
