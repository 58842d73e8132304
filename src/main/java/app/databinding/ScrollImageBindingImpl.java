package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.e_2;
import androidx.databinding.n_2;
import androidx.lifecycle.s_2;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

/**
 * Same shape as ScrollButtonBindingImpl, but with an icon and a MaterialButton as the views found
 * by ID.
 */
public class ScrollImageBindingImpl extends AbstractScrollButtonBinding  {

    private static final n_2.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root scroll view and 1 the content layout. Slot 2 is the included
        // image_text_layout inside slot 1, 3 is the icon and 4 the button.
        sIncludes = new n_2.i_2(5);
        sIncludes.a(1, new String[] {"image_text_layout"}, new int[] {2}, new int[] {2131558503});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362497, 3);
        sViewsWithIds.put(2131362074, 4);
    }

    public ScrollImageBindingImpl(e_2 bindingComponent, View root) {
        this(bindingComponent, root, n_2.B(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScrollImageBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the button is bindings[4] and the icon is
        // bindings[3].
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ImageTextLayoutBinding) bindings[2]
            , (CustomScrollView) bindings[0]
            , (ImageView) bindings[3]
            );
        this.contentLayout.setTag(null);
        J(this.includeLayout);
        this.scrollView.setTag(null);
        L(root);
        y();
    }

    @Override
    public boolean w() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending nested binding makes this one pending too.
        if (includeLayout.w()) {
            return true;
        }
        return false;
    }

    @Override
    public void y() {
        synchronized(this) {
            // 0x2 requests a full rebind. 0x1 comes only from include changes through
            // onChangeIncludeData.
            mDirtyFlags = 0x2L;
        }
        includeLayout.y();
        H();
    }

    @Override
    protected boolean D(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeData((ImageTextLayoutBinding) object, fieldId);
        }
        return false;
    }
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
    public void K(s_2 lifecycleOwner) {
        // Passes the lifecycle owner on to the include as well.
        super.K(lifecycleOwner);
        includeLayout.K(lifecycleOwner);
    }

    @Override
    protected void n() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The include is handled after this binding's own flags are reset.
        n_2.p(includeLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
