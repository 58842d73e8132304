/*
 * Binds a ConstraintLayout root holding a circular progress indicator and a label to
 * ProgressIndicatorBaseBinding, with no variables and no observed data. The public constructor
 * maps three slots, the root at 0 and the two ids at 1 and 2, and passes the views on by position.
 * invalidateAll then schedules a pass of executeBindings that only clears the dirty flag.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zenroza.qustodioapp.R;

public class ProgressIndicatorBinding extends ProgressIndicatorBaseBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Root view from slot 0, used here only to clear its tag.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(R.id.progressIndicator, 1);
        viewIdMap.put(R.id.label, 2);
    }

    public ProgressIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private ProgressIndicatorBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (CircularProgressIndicator) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root. setRootTag then stores this binding
        // on it.
        this.rootLayout.setTag(null);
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
            // There is one flag, 0x1. The rebind is scheduled, not run immediately.
            mDirtyFlags = 0x1L;
        }
       requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object BR, int _fieldId) {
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
}
