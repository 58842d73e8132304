/*
 * Binds an image-and-text layout whose views have ids but no binding expressions, so it only
 * exposes views and does no data work. The constructor maps four slots, passes slots 3, 1 and 2 up
 * as title, icon and subtitle, and invalidates. executeBindings only clears the single flag bit,
 * after which hasPendingBindings reports false. No variables are declared and nothing is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TitleImageBinding extends ImageTextLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // The three id-only views are mapped to slots 1 to 3; slot 0 is the tagged root layout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362234, 1);
        viewIdMap.put(2131362606, 2);
        viewIdMap.put(2131362061, 3);
    }
    private long dirtyFlags;

    @NonNull
    private final LinearLayout rootLayout;

    public TitleImageBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, includedLayouts, viewIdMap));
    }
    private TitleImageBinding(@NonNull DataBindingComponent root, View view, Object[] bindings) {
        // A local field count of 0 means there is nothing to observe, so onFieldChange returns
        // false for every id.
        super(root, view, 0, (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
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
        // No variables are declared, so every id returns false.
        return false;
    }
}
