package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

/**
 * Binding of a permission step whose root is an ImageTextButtonLayout. It has no binding
 * expressions; its only dirty bit, 1, is a full invalidation.
 */
public class ActivateRuntimePermissionsFromSettingsFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }

    @NonNull
    public final ImageTextButtonLayout imageTextButton;

    private long dirtyFlags;

    public ActivateRuntimePermissionsFromSettingsFragmentBinding(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 1, includedLayouts, viewIdMap));
    }
    private ActivateRuntimePermissionsFromSettingsFragmentBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0);
        this.imageTextButton = (ImageTextButtonLayout) bindings[0];
        this.dirtyFlags = -1;
        this.imageTextButton.setTag(null);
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
