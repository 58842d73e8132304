package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

/**
 * Has no binding expressions. Its only dirty bit, 1, is a full invalidation.
 */
public class ProgressScreenBindingImpl extends ProgressScreenBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_usage_image, 1);
        viewIdMap.put(R.id.app_usage_title, 2);
        viewIdMap.put(R.id.app_usage_progress, 3);
        viewIdMap.put(R.id.app_usage_action, 4);
        viewIdMap.put(R.id.app_usage_message, 5);
        viewIdMap.put(R.id.app_usage_footer, 6);
    }

    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public ProgressScreenBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 7, includedLayouts, viewIdMap));
    }
    private ProgressScreenBindingImpl(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (ProgressBar) bindings[3]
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
