/*
 * Binds a MaterialCardView and its TextView to CardTextBaseBinding, with no variables and no
 * observed data. The public constructor gathers views into a two-slot array: slot 0 is cast to the
 * card and slot 1 is the view with id text. It passes both on by position, and invalidateAll then
 * schedules a pass of executeBindings that only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenroza.qustodioapp.R;

public class CardTextBinding extends CardTextBaseBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The text view goes to slot 1 because the constructor reads the card from slot 0.
        viewIdMap.put(R.id.text, 1);
    }

    public CardTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    private CardTextBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate the card. setRootTag then stores this
        // binding on the root view.
        this.card.setTag(null);
        this.setRootTag(root_);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so the binding is pending from creation until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only flag 0x1 exists. requestRebind schedules the rebind instead of running it now.
            mDirtyFlags = 0x1L;
        }
       requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object BR, int _fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the flags.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all
    flag mapping end*/
}
