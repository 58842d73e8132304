/*
 * Binds a layout inflated as several root views holding two TextViews, with no variables and no
 * observed data. The constructor maps bindings across the whole array of roots and uses the first
 * root for the base class. It hands the two text views to TextPairBaseBinding, and invalidateAll
 * then schedules a pass of executeBindings that only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextPairBinding extends TextPairBaseBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    public TextPairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two slots, one per text view, searched for across all the given roots.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, includedLayouts, viewIdMap));
    }
    private TextPairBinding(DataBindingComponent bindingComponent, View[] root_, Object[] bindings) {
        // The first root becomes the base binding's root, so the roots array must have at least
        // one element.
        super(bindingComponent, root_[0], 0
            , (TextView) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used. setRootTag with the array then stores this
        // binding on every root.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.setRootTag(root_);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts as all ones, so the binding is pending until executeBindings first
            // runs.
            if (mDirtyFlags != 0) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only resets the flag.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is refused with false.
        return false;
    }
}
