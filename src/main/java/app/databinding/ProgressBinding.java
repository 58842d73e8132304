/*
 * Data binding for a layout with one ProgressBar inside a ConstraintLayout root, with no variables
 * and no observed fields. The public constructor maps the root and the progress bar into a
 * two-slot array, and the bar goes to ProgressBarBinding. The private constructor clears the
 * root's tag, attaches the binding to the root and invalidates once. executeBindings only resets
 * the dirty flag, so this class never changes the layout after inflation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressBinding extends ProgressBarBinding {

    // region Binding Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // endregion

    // region SparseIntArray
    private static final SparseIntArray sViewsWithIds;
    // endregion

    // region Properties
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    // endregion

    // region Construction
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // The progress bar goes to slot 1 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(2131362422, 1);
    }

    public ProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since nothing is observed.
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // endregion

    // region Overrides
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        // No field is ever registered, so every change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A rebind binds nothing; it only clears the flag so hasPendingBindings returns false.
            this.mDirtyFlags = 0;
        }
    }
    // endregion

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every ID is rejected.
        return false;
    }
}
