/*
 * Binds the navigation screen, including two card layouts by include, and routes their rebinding
 * through this binding. The public constructor maps eight slots using both an include table and a
 * view id map. The private constructor passes the slots by position to ManageNavBaseBinding, then
 * marks the two nested bindings as contained. invalidateAll marks this binding and both children
 * dirty, and hasPendingBindings asks all three. executeBindings clears this binding's own flags
 * and then runs the children's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.component.button.ManageNavButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class ManageNavBinding extends ManageNavBaseBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Eight slots in total. Slot 0 is the outer RelativeLayout, slot 1 is the ConstraintLayout
        // that holds the includes, the includes take slots 2 and 3, and four mapped views take
        // slots 4 to 7.
        includedLayouts = new IncludedLayouts(8);
        // Inside the view at slot 1, the two include tags are bound to slots 2 and 3. Each is
        // inflated from the layout resource at the same position in its array.
        includedLayouts.setIncludes(1, new String[]{"device_blocker_card_content_layout", "device_blocker_card_buttons_layout"}, new int[]{2, 3}, new int[]{R.layout.device_blocker_card_content_layout, R.layout.device_blocker_card_buttons_layout});
        viewIdMap = new SparseIntArray();
        // Raw view ids mapped to slots 4 through 7. The constructor casts slot 4 to LinearLayout,
        // 5 to ManageNavButton, 6 to CustomScrollView and 7 to FrameLayout.
        viewIdMap.put(2131362068, 4);
        viewIdMap.put(2131362263, 5);
        viewIdMap.put(2131362069, 6);
        viewIdMap.put(2131362250, 7);
    }
    @NonNull
    private final RelativeLayout relativeRoot;
    @NonNull
    private final ConstraintLayout constraintRoot;

    public ManageNavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private ManageNavBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Two observed-field slots, one per nested binding, matching cases 0 and 1 in
        // onFieldChange. Slot 3 becomes cardContent and slot 2 becomes cardButtons.
        super(bindingComponent, root_, 2
            , (ItemCardButtonsBinding) bindings[3]
            , (CardTextBaseBinding) bindings[2]
            , (LinearLayout) bindings[4]
            , (CustomScrollView) bindings[6]
            , (FrameLayout) bindings[7]
            , (ManageNavButton) bindings[5]
            );
        // Marking both bindings as contained makes their requestRebind calls go to this binding,
        // so they run inside this binding's executeBindings instead of on their own.
        this.setContainedBinding(this.cardContent);
        this.setContainedBinding(this.cardButtons);
        // The two root views are used only here, to clear the tags that mapBindings read.
        this.relativeRoot = (RelativeLayout) bindings[0];
        this.relativeRoot.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.setRootTag(root_);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children keep their own flags, so a pending change in either counts as pending here
        // even when this binding's flags are zero.
        if (cardButtons.hasPendingBindings()) {
            return true;
        }
        if (cardContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the "all" bit 0x4, then invalidates both children. Because they are
            // contained, their rebind requests also land on this binding.
            mDirtyFlags = 0x4L;
        }
        cardButtons.invalidateAll();
        cardContent.invalidateAll();
       requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object BR, int _fieldId) {
        // Field slot 0 belongs to cardContent and slot 1 to cardButtons; any other slot is
        // ignored.
        switch(localFieldId) {
            case 0 :
                return onChangeCardContent((ItemCardButtonsBinding) BR, _fieldId);
            case 1 :
                return onChangeCardButtons((CardTextBaseBinding) BR, _fieldId);
        }
        return false;
    }
    private boolean onChangeCardContent(ItemCardButtonsBinding CardContent, int fieldId) {
        // Only field id 0 sets flag 0x1. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardButtons(CardTextBaseBinding CardButtons, int fieldId) {
        // Same pattern: field id 0 sets 0x2 for cardButtons.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives during their
            // pass sets new bits and leaves this binding pending again.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings, cardButtons first and then cardContent.
        ViewDataBinding.executeBindingsOn(cardButtons);
        ViewDataBinding.executeBindingsOn(cardContent);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardContent
        flag 1 (0x2L): cardButtons
        flag 2 (0x4L): all
    flag mapping end*/
}
