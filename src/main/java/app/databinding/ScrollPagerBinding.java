/*
 * Concrete binding for the onboarding pager layout rooted in a CustomScrollView. It fills six
 * slots, the root plus five views found by id, and passes five of them to OnboardingPagerBinding's
 * fields. With no variables or observed fields, executeBindings only clears the flag that the
 * constructor's invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

public class ScrollPagerBinding extends OnboardingPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 are filled by id lookup; slot 0 is the root scroll view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(2131362504, 4);
        sViewsWithIds.put(R.id.nextButton, 5);
    }

    @NonNull
    private final com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView scrollView;
    private long mDirtyFlags = -1L;

    public ScrollPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ScrollPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields. Which slot becomes which base field is decided only by the
        // cast and position in this call, so both must change together.
        super(bindingComponent, root, 0
                , (androidx.viewpager2.widget.ViewPager2) bindings[2]
                , (com.google.android.material.tabs.TabLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageView) bindings[1]
                );
        // The root is kept privately since the base class has no field for it; only its tag needs
        // clearing here.
        this.scrollView = (com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView) bindings[0];
        this.scrollView.setTag(null);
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
     * There is nothing to bind beyond clearing the flags, so hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
