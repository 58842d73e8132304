/*
 * Binds two switches to a DeviceSettingsViewModel in both directions: two LiveData flags set the
 * switches' checked state, and toggling either switch writes the new value back to the model.
 * setViewModel stores the model and marks it dirty. executeBindings reads the dirty bits,
 * re-observes and reads the flags those bits require, and updates the switches. LiveData changes
 * return through onFieldChange, which sets the matching bit. Switch toggles reach onCheckedChanged
 * through the two listener objects built in the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

import callback.SwitchBindingAdapters;
import com.zenroza.qustodioapp.ui.parentssettings.devicesettings.DeviceSettingsViewModel;

/**
 * Dirty bits: 0x1 background-sync value changed, 0x2 sync-enabled value changed, 0x4 view model
 * replaced, 0x8 full rebind. The constructor's invalidateAll() call replaces the all-ones start value with
 * 0x8.
 */
public class SettingsBindingImpl extends AbstractSettingsBinding implements SwitchBindingAdapters.CheckedChangeListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 10 come from this id table; slots 0 to 2 are the root and the two switches,
        // whose tags the constructor clears.
        sViewsWithIds.put(2131362494, 3);
        sViewsWithIds.put(2131362487, 4);
        sViewsWithIds.put(2131361916, 5);
        sViewsWithIds.put(2131361914, 6);
        sViewsWithIds.put(2131362488, 7);
        sViewsWithIds.put(2131362493, 8);
        sViewsWithIds.put(2131362491, 9);
        sViewsWithIds.put(2131362011, 10);
    }
    private final LinearLayout mboundView0;
    /**
     * Switch listeners built once in the constructor and attached whenever a full rebind runs.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback3;
    private final CompoundButton.OnCheckedChangeListener mCallback4;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 is the background-sync flag and slot 1 the sync-enabled
        // flag, matching the cases in onFieldChange().
        super(bindingComponent, root, 2
            , (TextView) bindings[6]
            , (SwitchMaterial) bindings[1]
            , (TextView) bindings[5]
            , (Button) bindings[10]
            , (TextView) bindings[4]
            , (View) bindings[7]
            , (TextView) bindings[9]
            , (SwitchMaterial) bindings[2]
            , (TextView) bindings[8]
            , (CustomScrollView) bindings[3]
            );
        this.toggleEnabled.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toggleAlerts.setTag(null);
        setRootTag(root);
        // The id argument selects the branch in onCheckedChanged(): 1 for the listener on
        // toggleEnabled, 2 for the one on toggleAlerts.
        mCallback3 = new SwitchBindingAdapters(this, 1);
        mCallback4 = new SwitchBindingAdapters(this, 2);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Only the full-rebind bit is set, so the next executeBindings() reads both flags and attaches the
            // listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAlertsFlag((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeEnabledFlag((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Any change with field id 0 sets bit 0x1, which executeBindings() tests through mask 0xd to
     * refresh only toggleAlerts.
     */
    private boolean onChangeAlertsFlag(LiveData<Boolean> AlertsFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 is caught by mask 0xe but not 0xd, so only toggleEnabled is refreshed.
     */
    private boolean onChangeEnabledFlag(LiveData<Boolean> EnabledFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void setViewModel(DeviceSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives while this
        // method runs sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelAlertsFlagGetValue = null;
        boolean viewModelAlertsFlag01 = false;
        MutableLiveData<Boolean> viewModelEnabledFlag = null;
        Boolean viewModelEnabledFlagValue = null;
        boolean viewModelEnabledFlagGetValue = false;
        DeviceSettingsViewModel viewModel = this.viewModel;
        MutableLiveData<Boolean> viewModelAlertsFlag = null;

        // Mask 0xe is 0x2, 0x4 and 0x8, so the sync-enabled flag is re-read when it changed, the
        // model was replaced or a full rebind is pending. For example, flags 0x1 alone give 0x1 &
        // 0xe = 0, so this block is skipped.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelEnabledFlag = viewModel.getSyncEnabledState();
                }
                // Passed to updateLiveDataRegistration() as local field 1, the id that onFieldChange() routes to onChangeEnabledFlag.
                // It is null when there is no view model.
                updateLiveDataRegistration(1, viewModelEnabledFlag);

                if (viewModelEnabledFlag != null) {
                    viewModelEnabledFlagValue = viewModelEnabledFlag.getValue();
                }
                // safeUnbox turns a null value, which also results when there is no model, into
                // false.
                viewModelEnabledFlagGetValue = ViewDataBinding.safeUnbox(viewModelEnabledFlagValue);
        }
        // Mask 0xd is 0x1, 0x4 and 0x8, so the background-sync flag is refreshed on its own
        // change, a new model or a full rebind; flags 0x2 alone skip it.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelAlertsFlag = viewModel.getBackgroundSyncState();
                }
                // Local field 0 matches onChangeAlertsFlag in onFieldChange().
                updateLiveDataRegistration(0, viewModelAlertsFlag);

                if (viewModelAlertsFlag != null) {
                    viewModelAlertsFlagGetValue = viewModelAlertsFlag.getValue();
                }
                viewModelAlertsFlag01 = ViewDataBinding.safeUnbox(viewModelAlertsFlagGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Guarded by the same mask as the read above, so the switch is never set from the
            // untouched false default.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleEnabled, viewModelEnabledFlagGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // listeners are attached only on the first full rebind
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleEnabled, mCallback3, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleAlerts, mCallback4, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleAlerts, viewModelAlertsFlag01);
        }
    }
    @Override
    public final void onCheckedChanged(int id, CompoundButton view, boolean flag) {
        switch (id) {
            case 1: {
                DeviceSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setSyncEnabled(flag);
                }
                break;
            }
            case 2: {
                DeviceSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setBackgroundSync(flag);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Only BR.viewModel is accepted, and the value must be a DeviceSettingsViewModel or null or
     * the cast throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DeviceSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
