/*
 * Binds a scrolling layout: a CustomScrollView root and a ConstraintLayout that holds an included
 * ImageTextLayoutBinding, an icon image and a MaterialButton. The only observed field is the
 * included binding. Invalidation, the pending check, binding execution and the lifecycle owner are
 * each forwarded to it, so parent and child rebind together. It declares no variables of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class ScrollImageBindingImpl extends AbstractScrollButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 the root scroll view, 1 the content layout, 2 the include inside slot 1,
        // and 3 and 4 the views looked up by id, which the constructor passes as icon and button.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[] {"image_text_layout"}, new int[] {2}, new int[] {2131558503});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362497, 3);
        sViewsWithIds.put(2131362074, 4);
    }

    public ScrollImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScrollImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ImageTextLayoutBinding) bindings[2]
            , (CustomScrollView) bindings[0]
            , (ImageView) bindings[3]
            );
        this.contentLayout.setTag(null);
        // Makes this the containing binding of the included layout, so the child's rebind requests
        // go through this binding.
        setContainedBinding(this.includeLayout);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while this binding holds any dirty bit or the included binding still has pending work.
     */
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
     * Sets bit 0x1 only for field id 0; executeBindings() clears it along with the 0x2 full-rebind
     * bit.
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
        includeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child's bindings run in this same pass, right after this binding's flags are reset.
        ViewDataBinding.executeBindingsOn(includeLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
