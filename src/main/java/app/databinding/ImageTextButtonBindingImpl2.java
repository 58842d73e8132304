package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e_2;
import androidx.databinding.n_2;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public class ImageTextButtonBindingImpl2 extends AbstractImageTextButtonBinding  {

    private static final n_2.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ImageTextButtonBindingImpl2(e_2 bindingComponent, View root) {
        // A single slot holding the root, which is also the ImageTextButtonLayout.
        this(bindingComponent, root, n_2.B(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageTextButtonBindingImpl2(e_2 bindingComponent, View root, Object[] bindings) {
        // There are no observed fields, so D() returns false for every id.
        super(bindingComponent, root, 0
            , (ImageTextButtonLayout) bindings[0]
            );
        this.imageTextButton.setTag(null);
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
            // Resets all flags to the single rebind bit, replacing the all-ones start value. w()
            // stays true until n() sets it to 0.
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
