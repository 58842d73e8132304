/*
 * Data binding for an icon-and-text layout rooted at a ConstraintLayout, with no variables and no
 * observed fields, so binding only finds views and clears the dirty state. The public constructor
 * maps the root's three views into an array. The private one hands slots 1 and 2 to
 * ImageTextBinding as icon and text. invalidateAll then schedules one rebind, and its
 * executeBindings only resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IconTextRowBinding extends ImageTextBinding {

    // region Binding Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // endregion

    // region SparseIntArray
    private static final SparseIntArray sViewsWithIds;
    // endregion

    // region Properties
    private final ConstraintLayout root;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to a
     * single bit.
     */
    private long mDirtyFlags = -1L;
    // endregion

    // region Construction
    static {
        sIncludes = null;
        // Maps the icon and text view IDs to their slots in the array that mapBindings builds;
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(2131361970, 1);
        sViewsWithIds.put(2131361971, 2);
    }

    public IconTextRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IconTextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.root = (ConstraintLayout) bindings[0];
        // mapBindings has already read this tag. setRootTag then attaches this binding to the root
        // view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // endregion

    // region Overrides
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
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
        // No LiveData or observable field is ever registered, so every change is reported as not
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing comes from a view model, so a rebind only clears the flag that
            // hasPendingBindings reports.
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
