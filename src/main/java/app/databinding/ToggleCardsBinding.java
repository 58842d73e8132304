/*
 * Concrete ButtonsLayoutBinding that shows or hides the frame container from two
 * MainParentsSettingsViewModel LiveData flags, getLoading and getProcessing. executeBindings reads
 * loading first and reads and observes processing only when loading is false. The container is
 * therefore visible when either flag is true, and gone when both are false or no model is set.
 * setViewModel sets bit 0x4 and requests a rebind, the two change handlers set 0x1 and 0x2, and
 * 0x8 marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.parentssettings.mainparentssettings.MainParentsSettingsViewModel;
import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class ToggleCardsBinding extends ButtonsLayoutBinding {

    // region Binding Includes
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // endregion

    // region SparseIntArray
    private static final SparseIntArray sViewsWithIds;
    // endregion

    // region Properties
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private long mDirtyFlags = -1L;
    // endregion

    // region Construction
    static {
        sIncludes = null;
        // Maps nine view IDs to slots 3 to 11. Slots 0 to 2 are the RelativeLayout root, an inner
        // LinearLayout and the container.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(2131362431, 3);
        sViewsWithIds.put(2131362056, 4);
        sViewsWithIds.put(2131362652, 5);
        sViewsWithIds.put(2131362362, 6);
        sViewsWithIds.put(2131362494, 7);
        sViewsWithIds.put(2131362659, 8);
        sViewsWithIds.put(2131362016, 9);
        sViewsWithIds.put(2131362541, 10);
        sViewsWithIds.put(2131362011, 11);
    }

    public ToggleCardsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ToggleCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots serve the two LiveData flags. Each nested row binding is created
        // only when mapBindings found its view; otherwise the final field holds null.
        super(bindingComponent, root, 2, (Button) bindings[11], (CustomButtonCardView) bindings[9], bindings[4] != null ? LinearRowBinding.bind((View) bindings[4]) : null, (FrameLayout) bindings[2], bindings[6] != null ? ImageTextRowBinding.bind((View) bindings[6]) : null, bindings[3] != null ? RowViewsBinding.bind((View) bindings[3]) : null, (CustomScrollView) bindings[7], (CustomButtonCardView) bindings[10], bindings[5] != null ? IconRowViewsBinding.bind((View) bindings[5]) : null, (CustomButtonCardView) bindings[8]);
        this.container.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // endregion

    // region Overrides
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside the 0xF mask checked throughout executeBindings, so a full
            // invalidation rereads both flags.
            this.mDirtyFlags = 0x8L;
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
                // Slot 0 is the getLoading LiveData and slot 1 the getProcessing LiveData, as
                // registered in executeBindings.
                return onChangeFirstFlag((LiveData<Boolean>) localFieldId, fieldId);
            case 1:
                return onChangeSecondFlag((LiveData<Boolean>) localFieldId, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(MainParentsSettingsViewModel mainParentsSettingsViewModel) {
        this.viewModel = mainParentsSettingsViewModel;
        synchronized (this) {
            // 0x4 lies inside the 0xF mask, so a new model fetches both flags again.
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isViewVisible;
        boolean firstFlag$;
        boolean secondFlag$ = false;
        MainParentsSettingsViewModel mainParentsSettingsViewModel = this.viewModel;
        MutableLiveData secondFlag = null;
        LiveData firstFlag = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xFL) != 0) {
            if (mainParentsSettingsViewModel != null) {
                firstFlag = mainParentsSettingsViewModel.getLoading();
            }
            updateLiveDataRegistration(0, firstFlag);
            // A null model, LiveData or value unboxes to false.
            isViewVisible = ViewDataBinding.safeUnbox(firstFlag != null ? (Boolean) firstFlag.getValue() : null);
            // Bits 0x10 and 0x20 are set only in the local copy and record which way loading went;
            // 0x10, meaning loading is false, is what lets the processing flag be read below.
            if ((dirtyFlags & 0xFL) != 0) {
                if (isViewVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            isViewVisible = false;
        }
        // The second flag is only observed while the first one is false.
        if ((dirtyFlags & 0x10L) != 0) {
            if (mainParentsSettingsViewModel != null) {
                secondFlag = mainParentsSettingsViewModel.getProcessing();
            }
            // When loading is true this registration is skipped, so slot 1 keeps whatever it
            // observed before.
            updateLiveDataRegistration(1, secondFlag);
            firstFlag$ = ViewDataBinding.safeUnbox(secondFlag != null ? (Boolean) secondFlag.getValue() : null);
        } else {
            firstFlag$ = false;
        }
        if ((dirtyFlags & 0xFL) != 0) {
            // Loading true keeps the container visible; otherwise the processing value decides.
            // Example: loading false and processing true gives true, so the container is shown.
            if (!isViewVisible) {
                isViewVisible = firstFlag$;
            }
            if ((dirtyFlags & 0xFL) != 0) {
                if (isViewVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Inverted so that true means the container should be hidden.
            secondFlag$ = !isViewVisible;
        }
        if ((dirtyFlags & 0xFL) != 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.container.setVisibility(secondFlag$ ? 8 : 0);
        }
    }
    // endregion

    // region Binding
    private boolean onChangeFirstFlag(LiveData<Boolean> androidDataLiveData, int fieldId) {
        // Field ID 0 means the observed value changed; the bit set here matches slot 0, and the
        // next handler sets 0x2 for slot 1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondFlag(LiveData<Boolean> androidDataLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2L;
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
            setViewModel((MainParentsSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
