package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

/**
 * Binding of a screen that shows its content in one frame inside a ConstraintLayout. It has no binding
 * expressions; its only dirty bit, 1, is a full invalidation.
 */
public class ConstraintFrameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.constraint_frame_content, 1);
    }

    @NonNull
    public final FrameLayout frame;
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags;

    public ConstraintFrameBinding(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 2, includedLayouts, viewIdMap));
    }
    private ConstraintFrameBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0);
        this.frame = (FrameLayout) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
