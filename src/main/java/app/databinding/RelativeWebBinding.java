/*
 * Binds a RelativeLayout holding a FrameLayout and a WebView to a ToggleViewModel. The frame is
 * visible only while the loading LiveData is true, and the WebView only while visibleLiveData is
 * true. LiveData observers, setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind; executeBindings consumes the bits and updates only the view whose input changed. Both
 * values count as false when the view model or a value is null, so with no view model both views
 * are GONE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import di.injector.ToggleViewModel;

public class RelativeWebBinding extends WebLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-mapped views; all three slots are views whose tags the
        // constructor clears.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.RelativeLayout container;
    /**
     * Bits of pending work: 0x1 means loading changed, 0x2 means visibleLiveData changed, 0x4
     * means a new view model and 0x8 means full invalidation. It starts at -1 until the
     * constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public RelativeWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the RelativeLayout root, 1 is the frame and 2 is the WebView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RelativeWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 for loading and slot 1 for visibleLiveData, matching
        // onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[1]
                , (android.webkit.WebView) bindings[2]
                );
        // The tags are cleared once mapBindings has located these views.
        this.frame.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 alone passes both masks 0xd and 0xe, so both visibilities get recomputed and applied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains, until the next executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is loading and slot 1 is visibleLiveData; true means a bit was set and a rebind is
     * wanted.
     */
    @Override
    protected boolean onFieldChange(
        int localFieldId,
         Object object, 
        int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLiveData((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVisibleLiveData((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts. It sets 0x1, which only 0xd contains, so just the frame's visibility
     * is recomputed.
     */
    private boolean onChangeLoadingLiveData(LiveData<java.lang.Boolean> LoadingLiveData, int fieldId) {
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
     * Sets 0x2, which only 0xe contains, so just the WebView's visibility is recomputed.
     */
    private boolean onChangeVisibleLiveData(LiveData<java.lang.Boolean> VisibleLiveData, int fieldId) {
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
    /**
     * Sets 0x4, which both masks contain, so both LiveData are re-read and their observers moved
     * to the new view model. Property listeners are notified with id 7 before the rebind is
     * scheduled.
     */
    @Override
    public void setViewModel(@Nullable ToggleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass is kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These visibility locals keep their default 0 unless their block runs, which is why
        // applying them is guarded by the same masks below.
        int frameVisibility = 0;
        LiveData<java.lang.Boolean> loadingLiveData = null;
        java.lang.Boolean loadingLiveDataGet = false;
        boolean androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGet = false;
        LiveData<java.lang.Boolean> visibleLiveData = null;
        int webViewVisibility = 0;
        ToggleViewModel viewModel = this.viewModel;
        java.lang.Boolean visibleLiveDataGet = false;
        boolean androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet = false;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd means loading changed, a new view model, or full invalidation.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            loadingLiveData = viewModel.getLoading();
                        }
                        // Runs even with a null LiveData, which drops any observer on a previous
                        // view model's loading value.
                        updateLiveDataRegistration(0, loadingLiveData);

                        // Trace: loading posts true, which sets bit 0x1; this block reads true and
                        // frameVisibility becomes VISIBLE. A null or false value gives GONE.
                        if (loadingLiveData != null) {
                            // read viewModel.loading.getValue()
                            loadingLiveDataGet = loadingLiveData.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                        androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGet = ViewDataBinding.safeUnbox(loadingLiveDataGet);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    frameVisibility = (androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
                // 0xe means visibleLiveData changed, a new view model, or full invalidation.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visibleLiveData
                            visibleLiveData = viewModel.getVisibleLiveData();
                        }
                        // Slot 1 must match the second case in onFieldChange.
                        updateLiveDataRegistration(1, visibleLiveData);

                        // Trace: visibleLiveData posts false, which sets bit 0x2; the WebView gets
                        // GONE while the frame is left untouched.
                        if (visibleLiveData != null) {
                            // read viewModel.visibleLiveData.getValue()
                            visibleLiveDataGet = visibleLiveData.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visibleLiveData.getValue())
                        androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet = ViewDataBinding.safeUnbox(visibleLiveDataGet);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visibleLiveData.getValue()) ? View.VISIBLE : View.GONE
                    webViewVisibility = (androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
        }
        // Without a 0xd bit frameVisibility is still its default 0, and applying it would
        // overwrite the frame's real visibility.
        if ((dirtyFlags & 0xdL) != 0) {

            this.frame.setVisibility(frameVisibility);
        }
        // Same guard for the WebView, keyed to mask 0xe.
        if ((dirtyFlags & 0xeL) != 0) {

            this.webView.setVisibility(webViewVisibility);
        }
    }

    /**
     * BR.viewModel routes to setViewModel with a cast to ToggleViewModel; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ToggleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
