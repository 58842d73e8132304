/*
 * Binds an ImageTextButtonLayout root to a VpnPermissionViewModel, showing or hiding it according
 * to the model's enabledState LiveData. The constructor maps a single slot, passes it to the
 * superclass as imageTextButton and schedules a first bind. onFieldChange sets bit 0x1 when the
 * LiveData changes, setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings rereads and
 * rebinds on any of these bits, because every mask it tests is 0x7.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ImageButtonBinding extends AbstractImageTextViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public ImageButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, enabledState, under local id 0.
        super(bindingComponent, root, 1
            , (com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout) bindings[0]
            );
        this.imageTextButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies within the 0x7 mask, so the next pass rebinds.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-value change (BR._all) and ignores every other field id.
     */
    private boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabledState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are taken and zeroed under the lock. The inner 0x7 test repeats the outer one, so
     * the two always agree.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledState = null;
        java.lang.Boolean viewModelEnabledStateGetValue = null;
        // The model is read once into a local, so the whole pass uses the same model.
        app.ui.vpnpermission.VpnPermissionViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.enabledState
                        viewModelEnabledState = viewModel.getEnabledState();
                    }
                    // Re-registering field 0 on every pass moves observation to whichever LiveData
                    // the current model returns.
                    updateLiveDataRegistration(0, viewModelEnabledState);


                    if (viewModelEnabledState != null) {
                        // read ViewModel.enabledState.getValue()
                        viewModelEnabledStateGetValue = viewModelEnabledState.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // bindVisibility receives the LiveData itself, not the value read above.
            app.ui.layout.ImageTextButtonLayoutKt.bindVisibility(this.imageTextButton, viewModelEnabledState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public void setViewModel(@Nullable app.ui.vpnpermission.VpnPermissionViewModel ViewModel) {
        // Stored in the superclass field viewModel, which executeBindings reads.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only BR.viewModel is handled, and any other id returns false. The cast throws
     * ClassCastException for any other object type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.ui.vpnpermission.VpnPermissionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
