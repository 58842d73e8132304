/*
 * Binds an edit text two ways to a MutableLiveData<String> and controls its enabled state from a
 * MutableLiveData<Boolean>. The setters register each LiveData under local field 0 (text) or 1
 * (enabled) and set the matching dirty bit. LiveData changes set the same bits through
 * onFieldChange, and invalidateAll sets bit 2. executeBindings copies the text into the edit text,
 * enables it only when the boolean is not true, and on full invalidation installs textWatcher,
 * which writes each edit back into textValue.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextLayout;

public class TextFieldInputBinding extends TextFieldBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Ids with no expressions, mapped to slots 2 and 3, which the constructor passes up as the
        // error text and the text layout.
        viewIdMap.put(2131362048, 2);
        viewIdMap.put(2131362047, 3);
    }

    /**
     * Created in the constructor and attached by executeBindings only when bit 2 is set.
     */
    private InverseBindingListener textWatcher;
    /**
     * Bit 0 marks the text value, bit 1 the enabled state and bit 2 a full invalidation; -1 at
     * construction sets every bit.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    public  TextFieldInputBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, includedLayouts, viewIdMap));
    }
    private TextFieldInputBinding(@NonNull DataBindingComponent root, View view, Object[] bindings) {
        // The 2 is the count of observed fields: the text LiveData and the enabled LiveData.
        super(root, view, 2
                , (TextInputEditText) bindings[1]
                , (CustomTextLayout) bindings[3]
                , (TextView) bindings[2]
        );
        this.textWatcher = new InverseBindingListener(){
            /**
             * Pushes the edited text back into the bound value.
             */
            @Override
            public void onChange() {
                // Reads the current text as a String; when textValue is null the edit is not
                // stored anywhere.
                String value = TextViewBindingAdapter.getTextString(TextFieldInputBinding.this.editText);

                MutableLiveData<String> textInput = TextFieldInputBinding.this.textValue;
                if (textInput != null) {
                    textInput.setValue(value);
                }
            }
        };
        this.dirtyFlags = -1;
        this.editText.setTag(null);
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
            // Bit 2 is part of masks 5 and 6, so a full invalidation refreshes the text, the
            // enabled state and the watcher.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextValue((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabledState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Whole-value changes of the text LiveData (field id 0) set bit 0; other field ids are
     * ignored.
     */
    private boolean onChangeViewModelTextValue(MutableLiveData<String> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Whole-value changes of the enabled LiveData set bit 1; other field ids are ignored.
     */
    private boolean onChangeViewModelEnabledState(MutableLiveData<Boolean> liveData, int bitIndex) {
        if (bitIndex != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setEnabledState(@Nullable MutableLiveData<Boolean> enabled) {
        // Registering before storing moves the observer to the new LiveData, and passing null
        // removes it.
        updateLiveDataRegistration(1, enabled);
        this.enabledState = enabled;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setTextValue(@Nullable MutableLiveData<String> viewModel) {
        // Same pattern as setEnabledState, using field 0 and bit 0.
        updateLiveDataRegistration(0, viewModel);
        this.textValue = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelTextValueLiveData;
        Boolean viewModelEnabledStateLiveData;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MutableLiveData<String> viewModelTextValue = this.textValue;
        MutableLiveData<Boolean> viewModelEnabledState = this.enabledState;

        // Mask 5 is bits 0 and 2: a text change or a full invalidation.
        if ((dirtyFlags & 0x5) != 0) {
            if (viewModelTextValue != null) {
                viewModelTextValueLiveData = viewModelTextValue.getValue();
            } else {
                viewModelTextValueLiveData = null;
            }
        } else {
            viewModelTextValueLiveData = null;
        }
        boolean viewModelEnabledStateValue;
        if ((dirtyFlags & 0x6) != 0) {
            if (viewModelEnabledState != null) {
                viewModelEnabledStateLiveData = viewModelEnabledState.getValue();
            } else {
                viewModelEnabledStateLiveData = null;
            }
            // Enabled is the inverse of the LiveData value, with null counted as false: true
            // disables the field, while false or null enables it.
            viewModelEnabledStateValue = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(viewModelEnabledStateLiveData)));
        } else {
            viewModelEnabledStateValue = false;
        }
        if ((dirtyFlags & 0x6) != 0) {
            this.editText.setEnabled(viewModelEnabledStateValue);
        }
        if ((dirtyFlags & 0x5) != 0) {
            // The library adapter skips setting text identical to what is shown, so writing an
            // edit back through textWatcher does not start a loop.
            TextViewBindingAdapter.setText(this.editText, viewModelTextValueLiveData);
        }
        // Mask 4 is the full-invalidation bit, which only invalidateAll sets, so the watcher is
        // not reattached on ordinary rebinds.
        if ((dirtyFlags & 0x4) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null
                    , null
                    , null
                    , this.textWatcher);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the two known ids are accepted; any other returns false.
        if (BR.enabledState == variableId) {
            setEnabledState((MutableLiveData<Boolean>) variable);
        } else if (BR.textValue == variableId) {
            setTextValue((MutableLiveData<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
