package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.e_2;
import androidx.databinding.n_2;

public class FrameBindingImpl extends FrameLayoutBaseBinding  {

    private static final n_2.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public FrameBindingImpl(e_2 bindingComponent, View root) {
        // One slot: the root FrameLayout is the only view this binding tracks.
        this(bindingComponent, root, n_2.B(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FrameBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so D() has no cases and never marks
        // anything dirty.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        this.frameLayout.setTag(null);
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
            // This is the only bit this binding ever sets. w() reports pending work until n()
            // clears it.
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
