/*
 * Concrete binding for a list item whose root LinearLayout holds an icon and two text views. All
 * three are found by id and handed to TextImageItemBinding's title, icon and subtitle fields. It
 * has no variables or observed fields, so the dirty flags only record whether the first, empty
 * binding pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

public class LinearItemBinding extends TextImageItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are filled by id lookup; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_item_icon, 1);
        sViewsWithIds.put(2131362604, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
    }

    @NonNull
    private final android.widget.LinearLayout root;
    private long mDirtyFlags = -1L;

    public LinearItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LinearItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields. The three views are passed in the base constructor's
        // parameter order: title, icon, subtitle.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
        // The root is kept privately because the base class has no field for it.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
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
    protected boolean onFieldChange(
        int localFieldId,
         Object object, 
        int fieldId) {
        return false;
    }

    /**
     * Nothing is bound; this only clears the flags so hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
