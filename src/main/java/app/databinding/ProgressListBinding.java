/*
 * Binds a list screen whose circular progress indicator is visible only while the
 * ProgressViewModel's loading LiveData holds true. setViewState stores the model and sets bit 1, a
 * loading change reported by the LiveData observer sets bit 0, and invalidateAll sets bit 2.
 * executeBindings runs its single pass whenever any of the three bits is set: it fetches
 * getLoading, re-registers that LiveData as local field 0 so that later changes arrive through
 * onFieldChange, and maps the value to the indicator's visibility. The recycler view and title
 * text come from the superclass and are not bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.prinomex.ProgressViewModel;

public class ProgressListBinding extends RecyclerListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // The title text and the recycler view have ids but no expressions, so they are mapped
        // straight to slots 2 and 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362119, 2);
        viewIdMap.put(2131361932, 3);
    }

    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final CircularProgressIndicator progressIndicator;

    public ProgressListBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, includedLayouts, viewIdMap));
    }
    private ProgressListBinding(@NonNull DataBindingComponent root, View view, Object[] bindings) {
        // Local field count 1: the loading LiveData is the only observed field.
        super(root, view, 1
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressIndicator = (CircularProgressIndicator) bindings[1];
        this.progressIndicator.setTag(null);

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
            // Assigns bit 2 rather than OR-ing it in; executeBindings tests all three bits
            // together, so any bits this overwrites would lead to the same work.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewStateLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewState(@Nullable ProgressViewModel viewState) {
        this.viewState = viewState;
        synchronized (this) {
            // Bit 1 marks a new view model, so the loading LiveData must be fetched and registered
            // again.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int vfVis = 0;
        boolean loading = false;
        LiveData<Boolean> loading1 = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProgressViewModel viewState = this.viewState;

        // Mask 7 covers bits 0 to 2, so a loading change, a model swap and a full invalidation all
        // cause the same re-read.
        if ((dirtyFlags & 7) != 0) {
            if (viewState != null) {
                loading1 = viewState.getLoading();
            }
            // Registering null, when there is no model or no loading LiveData, drops the earlier
            // registration, so an old model's LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, loading1);

            // A null LiveData or a null value unboxes to false, which hides the indicator.
            loading = ViewDataBinding.safeUnbox(loading1 != null ? loading1.getValue() : null);
            if ((dirtyFlags & 7) != 0) {
                if (loading) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE: loading true gives VISIBLE, while false or
            // null gives GONE.
            vfVis = loading ? 0 : 8;
        }

        if ((dirtyFlags & 7) != 0) {
            this.progressIndicator.setVisibility(vfVis);
        }
    }

    private boolean onChangeViewStateLoading(MutableLiveData<Boolean> liveData, int bitIndex) {
        // Only whole-value changes (field id 0) mark the binding dirty; returning true asks the
        // framework to schedule a rebind.
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewState variable is recognised; any other id returns false so the caller
        // knows nothing was set.
        if (BR.viewState == variableId) {
            setViewState((ProgressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
