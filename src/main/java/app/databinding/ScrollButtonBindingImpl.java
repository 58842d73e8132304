/*
 * Binds a scrolling layout whose CustomScrollView root wraps a ConstraintLayout holding an
 * included ImageTextLayoutBinding, a button and two text views. It has no variables of its own;
 * its only observed field is the included binding. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each also act on that child, so parent and child rebind in
 * the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class ScrollButtonBindingImpl extends AbstractDualButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 the root scroll view, 1 the ConstraintLayout, 2 the included binding placed
        // under slot 1, and 3 to 5 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"image_text_layout"}, new int[] {2}, new int[] {2131558503});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362225, 3);
        sViewsWithIds.put(2131362633, 4);
        sViewsWithIds.put(2131362632, 5);
    }
    private final ConstraintLayout mboundView1;
    private final CustomScrollView mboundView0;

    public ScrollButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScrollButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 and 4 go to titleText and subtitleText in that order, following the parent
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (ImageTextLayoutBinding) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        setContainedBinding(this.includeLayout);
        this.mboundView0 = (CustomScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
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
        if (includeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind and bit 0x1 is set only by onChangeIncludeData;
            // executeBindings clears both at once.
            mDirtyFlags = 0x2L;
        }
        includeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeData((ImageTextLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 on the included binding sets bit 0x1; any other id returns false and leaves
     * the flags as they were.
     */
    private boolean onChangeIncludeData(ImageTextLayoutBinding IncludeData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included binding observe LiveData with the same lifecycle
        // as this one.
        includeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includeLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
