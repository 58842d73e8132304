/*
 * Binds a layout whose only view is an ImageTextButtonLayout at the root, with no variables, no
 * observed fields and no includes. The constructor maps a one-slot view array, hands slot 0 to the
 * superclass as the button layout and invalidates. hasPendingBindings then reports true until
 * executeBindings clears the single flag bit, the only work executeBindings does.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public class ImageTextButtonOnlyBinding extends ImageTextButtonBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // No includes and no id-only views, so mapBindings finds only the tagged root.
        includedLayouts = null;
        viewIdMap = null;
    }

    private long dirtyFlags;

    public ImageTextButtonOnlyBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 1, includedLayouts, viewIdMap));
    }
    private ImageTextButtonOnlyBinding(@NonNull DataBindingComponent root, View view, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false for every id.
        super(root, view, 0, (ImageTextButtonLayout) bindings[0]);
        this.dirtyFlags = -1;
        this.buttonLayout.setTag(null);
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
            // One bit is enough, since a full invalidation is the only change this binding can
            // have.
            this.dirtyFlags = 1;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
