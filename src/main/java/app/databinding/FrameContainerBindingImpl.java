package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.e_2;
import androidx.databinding.n_2;

/**
 * Binding over a single FrameLayout root. It observes nothing, so only the rebind bit is ever set.
 */
public class FrameContainerBindingImpl extends AbstractFrameBinding  {

    private static final n_2.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public FrameContainerBindingImpl(e_2 bindingComponent, View root) {
        this(bindingComponent, root, n_2.B(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FrameContainerBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        // container is bindings[0], which is the root itself.
        this.container.setTag(null);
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
        return false;
    }

    @Override
    public void y() {
        synchronized(this) {
            // Replaces the all-ones start value. w() reports pending work until n() sets the flags
            // to zero.
            mDirtyFlags = 0x1L;
        }
        H();
    }

    @Override
    protected boolean D(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void n() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
