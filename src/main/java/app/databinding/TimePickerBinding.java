/*
 * Binds a time picker layout that has a LinearLayout root and no variables or observed data. A
 * static table maps eight view ids to slots 1 to 8, mapBindings fills a nine-slot array, and the
 * constructor hands slots 1 to 8 to BaseTimePickerBinding in that class's parameter order. It then
 * clears the root's tag and schedules a bind. executeBindings only zeroes the dirty flags, so no
 * view is written to after inflation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

public class TimePickerBinding extends BaseTimePickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets its own slot from 1 to 8, so mapBindings is given 9 slots, counting the
        // root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayoutTextView, 1);
        sViewsWithIds.put(R.id.headerLayoutImageView, 2);
        sViewsWithIds.put(R.id.mHourLabel, 3);
        sViewsWithIds.put(R.id.mMinuteLabel, 4);
        sViewsWithIds.put(R.id.materialTimePicker, 5);
        sViewsWithIds.put(R.id.mHeaderLabel, 6);
        sViewsWithIds.put(R.id.mAmPmLabel, 7);
        sViewsWithIds.put(R.id.confirmButton, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TimePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TimePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The slots are not passed in numeric order: slot 2 becomes
        // titleView, slot 1 subtitleView, slot 8 the confirm button and slot 5 the TimePicker.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.TimePicker) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The root is kept in its own field because the superclass has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is the only flag, and executeBindings clears it without touching any view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }
}
