/*
 * Binds a card layout with three card buttons to the fields of ItemCardButtonsBinding, with no
 * variables and no observed data. The public constructor collects views into a five-slot array
 * through mapBindings. The private constructor hands those slots to the superclass by position.
 * invalidateAll then schedules one pass of executeBindings, and that pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.cardview.CustomIconButtonCardView;

public class CardContentBinding extends ItemCardButtonsBinding  {

    /**
     * No layouts are included, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps each listed view id to its slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.card, 1);
        viewIdMap.put(R.id.buttonContinue, 2);
        viewIdMap.put(R.id.buttonSupport, 3);
        viewIdMap.put(R.id.buttonFeedback, 4);
    }

    public CardContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the four mapped ids take slots 1 to 4, leaving slot 0 for the root. A view
        // that is not found leaves its slot null, and the casts below pass that null on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private CardContentBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (CustomButtonCardView) bindings[4]
            , (CustomIconButtonCardView) bindings[2]
            , (CustomIconButtonCardView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[1]
            );
        // Clears the tag that mapBindings used to locate this view. setRootTag then stores this
        // binding on the root view.
        this.container.setTag(null);
        this.setRootTag(root_);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending. The field starts as all ones, so a new
            // binding reports pending until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag ("all"). requestRebind schedules executeBindings instead of
            // running it here.
            mDirtyFlags = 0x1L;
        }
       requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object BR, int _fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all
    flag mapping end*/
}
