/*
 * Concrete binding for a LinearLayout that holds a WebView. The container is the root in slot 0
 * and the WebView is found by id into slot 1. The LegalTextUrlProvider passed to setViewModel is
 * only stored in the base's protected field; no dirty bit is set and no view is updated from it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.ui.onboarding.steps.legalText.LegalTextUrlProvider;

public class LegalTextWebBinding extends LegalWebBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is filled by looking up this view id.
        sViewsWithIds.put(R.id.legal_web_view, 1);
    }

    @NonNull
    private final android.widget.LinearLayout container;
    private long mDirtyFlags = -1L;

    public LegalTextWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LegalTextWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (android.webkit.WebView) bindings[1]
                );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
     * Stores the provider without marking anything dirty or requesting a rebind; executeBindings
     * binds nothing, so a rebind would change no view.
     */
    @Override
    public void setViewModel(@Nullable LegalTextUrlProvider viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Only BR.viewModel is accepted, cast to LegalTextUrlProvider; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LegalTextUrlProvider) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
