/*
 * Concrete CardsLayoutBinding that shows the frame container while the view model's getLoading
 * LiveData is true and hides it otherwise. setViewModel stores the model, sets dirty bit 0x2 and
 * requests a rebind. executeBindings fetches getLoading and observes it in local field slot 0, so
 * value changes set bit 0x1 through onFieldChange, then turns the value into a visibility. 0x4 is
 * the full-invalidation bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.devicesetup.ConfigurationDeviceViewModel;
import app.inject2.BaseViewModel;
import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class VisibilityCardBinding extends CardsLayoutBinding {

    // region Binding Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // endregion

    // region SparseIntArray
    private static final SparseIntArray sViewsWithIds;
    // endregion

    // region Properties
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;
    // endregion

    // region Construction
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // Six view IDs map to slots 2 to 7. Slot 0 is the RelativeLayout root and slot 1 the
        // container, and neither appears in this table.
        sViewsWithIds.put(2131362494, 2);
        sViewsWithIds.put(2131362487, 3);
        sViewsWithIds.put(2131362017, 4);
        sViewsWithIds.put(2131362488, 5);
        sViewsWithIds.put(2131362077, 6);
        sViewsWithIds.put(2131362011, 7);
    }

    public VisibilityCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VisibilityCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot for the loading LiveData.
        super(bindingComponent, root, 1, (Button) bindings[7], (CustomButtonCardView) bindings[4], (CustomButtonCardView) bindings[6], (FrameLayout) bindings[1], (TextView) bindings[3], (View) bindings[5], (CustomScrollView) bindings[2]);
        this.container.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // endregion

    // region Overrides
    @Override
    public void invalidateAll() {
        // 0x4 falls inside the 0x7 mask, so a full invalidation refetches the LiveData and resets
        // the container's visibility.
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int i, Object localFieldId, int fieldId) {
        switch (i) {
            case 0:
                return onChangeVisible((LiveData<Boolean>) localFieldId, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ConfigurationDeviceViewModel configurationDeviceViewModel) {
        this.viewModel = configurationDeviceViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean visible = false;
        int containerVisibility = 0;
        // Held as BaseViewModel, the type on which getLoading is called.
        BaseViewModel baseViewModel = this.viewModel;
        MutableLiveData visible$ = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (baseViewModel != null) {
                visible$ = baseViewModel.getLoading();
            }
            // Registering null when no model is set stops observing any LiveData held in slot 0.
            updateLiveDataRegistration(0, visible$);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null LiveData or a null value unboxes to false, which hides the container.
            visible = ViewDataBinding.safeUnbox(visible$ != null ? (Boolean) visible$.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (visible) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // Example: loading true gives 0 (View.VISIBLE); false or null gives 8 (View.GONE).
            containerVisibility = visible ? 0 : 8;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(containerVisibility);
        }
    }
    // endregion

    // region Binding
    private boolean onChangeVisible(LiveData<Boolean> androidDataLiveData, int fieldId) {
        // Only field ID 0, a change of the LiveData's value, sets the slot-0 bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }
    // endregion

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ConfigurationDeviceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
