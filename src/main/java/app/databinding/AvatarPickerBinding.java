/*
 * Binds the avatar-picker layout to a ChooseAvatarViewModel. Six avatar image views forward their
 * clicks to the view model's selectAvatar. The continue button is enabled only while the loading
 * LiveData is not true, and the title text hides while continueEnabled is true. Pending work is
 * kept as bits in mDirtyFlags: LiveData observers via onFieldChange, setViewModel and
 * invalidateAll each set bits and request a rebind. executeBindings later takes those bits and
 * touches only the views whose inputs changed. The click listeners are fixed objects that read the
 * current viewModel at click time, so replacing the view model needs no listener rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zenroza.qustodioapp.R;

import callback.ClickHandler;
import onboarding.steps.chooseavatar.ChooseAvatarViewModel;
import app.ui.progressbutton.ProgressButtonKt;

public class AvatarPickerBinding extends ProgressBaseBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots in the bindings array for views found by id, here slots 9 to 16.
     * Slots 0 to 8 are the root, the six avatars, the title text and the continue button, whose
     * tags the constructor clears.
     */
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boy1, 9);
        sViewsWithIds.put(R.id.iconsLayout, 10);
        sViewsWithIds.put(R.id.thirdIcon, 11);
        sViewsWithIds.put(R.id.fourthIcon, 12);
        sViewsWithIds.put(R.id.fifthIcon, 13);
        sViewsWithIds.put(R.id.sixthIcon, 14);
        sViewsWithIds.put(R.id.avatar_title_image, 15);
        sViewsWithIds.put(R.id.avatar_title_text, 16);
    }

    /**
     * One listener per avatar view, each built in the constructor with this binding as callback
     * and a source id from 1 to 6. _internalCallbackOnClick switches on those same ids.
     */
    @NonNull
    private final android.view.View.OnClickListener onClickGoodBoy6;

    @NonNull
    private final android.view.View.OnClickListener onClickBoy4;

    @NonNull
    private final android.view.View.OnClickListener onClickBoy2;

    @NonNull
    private final android.view.View.OnClickListener onClickBoy5;

    @NonNull
    private final android.view.View.OnClickListener onClickBoy3;

    @NonNull
    private final android.view.View.OnClickListener onClickBoy1;
    /**
     * Bits of pending work: 0x1 means the loading LiveData changed, 0x2 means continueEnabled
     * changed, 0x4 means a new view model and 0x8 means full invalidation. It starts at -1 so
     * everything counts as pending until the constructor's invalidateAll sets it to 0x8. Every
     * read and write is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a 17-slot array (indices 0 to 16), using
     * sViewsWithIds for the id-mapped slots, and the private constructor casts each slot to its
     * view type.
     */
    public AvatarPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private AvatarPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the loading LiveData and slot 1
        // for continueEnabled. These match the ids used in updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.GridLayout) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton) bindings[8]
                );
        // Once mapBindings has located these views, their tags are cleared.
        this.avatar1.setTag(null);
        this.avatar2.setTag(null);
        this.avatar3.setTag(null);
        this.avatar4.setTag(null);
        this.avatar5.setTag(null);
        this.avatar6.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        this.continueButton.setTag(null);
        // Stores this binding on the root view so the binding can be retrieved from that view
        // later.
        setRootTag(root);
        // The source ids given here must match the cases in _internalCallbackOnClick; an id with
        // no case there produces no action.
        this.onClickGoodBoy6 = new ClickHandler(this, 6);
        this.onClickBoy4 = new ClickHandler(this, 4);
        this.onClickBoy2 = new ClickHandler(this, 2);
        this.onClickBoy5 = new ClickHandler(this, 5);
        this.onClickBoy3 = new ClickHandler(this, 3);
        this.onClickBoy1 = new ClickHandler(this, 1);
        // Schedules the first executeBindings, which attaches the click listeners (bit 0x8) and
        // reads both LiveData values.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x8, because that bit alone satisfies every mask in executeBindings
     * (0xd, 0xe and 0x8), so every view gets rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a change and the next executeBindings.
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
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 is loading and 1 is
     * continueEnabled. Returning true means a dirty bit was set and a rebind is wanted; any other
     * slot returns false.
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
     * Only fieldId 0 counts. It sets 0x1, which only mask 0xd contains, so the next pass refreshes
     * the continue button and leaves the title's visibility alone.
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
     * Sets 0x2, which only mask 0xe contains, so the next pass recomputes the title's visibility
     * and leaves the continue button alone.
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
     * Sets 0x4, which both 0xd and 0xe contain, so both LiveData are fetched again from the new
     * view model and their observers are moved onto them. Property listeners are then notified
     * with id 7, and a rebind is scheduled.
     */
    @Override
    public void setViewModel(@Nullable ChooseAvatarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives while binding
        // runs sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a LiveData value is null. They unbox to
        // false, which leaves the continue button enabled and the title visible.
        java.lang.Boolean loadingLiveDataGet = false;
        boolean androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGet = false;
        boolean androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGetVmLoadingLoading = false;
        ChooseAvatarViewModel viewModel = this.viewModel;
        LiveData<java.lang.Boolean> loadingLiveData = null;
        int titleTextVisibility = 0;
        LiveData<java.lang.Boolean> visibleLiveData = null;
        java.lang.Boolean visibleLiveDataGet = false;
        boolean androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet = false;

        // 0xf is any of the four bits; the two inner masks split the work by input.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd means loading changed, a new view model, or full invalidation.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            loadingLiveData = viewModel.getLoading();
                        }
                        // Runs even when loadingLiveData is null, which drops any observer left on
                        // a previous view model's LiveData.
                        updateLiveDataRegistration(0, loadingLiveData);

                        // getValue can be null before anything is posted; safeUnbox turns null
                        // into false. The button's enabled state is the negation, so loading true
                        // disables continue and null or false enables it.
                        if (loadingLiveData != null) {
                            // read viewModel.loading.getValue()
                            loadingLiveDataGet = loadingLiveData.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                        androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGet = ViewDataBinding.safeUnbox(loadingLiveDataGet);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGetVmLoadingLoading = !androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGet;
                }
                // 0xe means continueEnabled changed, a new view model, or full invalidation.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.continueEnabled
                            visibleLiveData = viewModel.getContinueEnabled();
                        }
                        // Slot 1 must match the second case in onFieldChange.
                        updateLiveDataRegistration(1, visibleLiveData);

                        // Trace: continueEnabled posts true, which sets bit 0x2; this block reads
                        // true and titleTextVisibility becomes GONE. A null or false value gives
                        // VISIBLE.
                        if (visibleLiveData != null) {
                            // read viewModel.continueEnabled.getValue()
                            visibleLiveDataGet = visibleLiveData.getValue();
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.continueEnabled.getValue())
                        androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet = ViewDataBinding.safeUnbox(visibleLiveDataGet);
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.continueEnabled.getValue()) ? View.GONE : View.VISIBLE
                    titleTextVisibility = (androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxVisibleLiveDataGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
        }
        // Listeners are attached only on full invalidation because they never change; each one
        // reads the view model only when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.avatar1.setOnClickListener(this.onClickBoy1);
            this.avatar2.setOnClickListener(this.onClickBoy2);
            this.avatar3.setOnClickListener(this.onClickBoy3);
            this.avatar4.setOnClickListener(this.onClickBoy4);
            this.avatar5.setOnClickListener(this.onClickBoy5);
            this.avatar6.setOnClickListener(this.onClickGoodBoy6);
        }
        // This guard matters because without a 0xe bit titleTextVisibility keeps its default 0
        // rather than a computed value, and applying it would overwrite the real visibility.
        if ((dirtyFlags & 0xeL) != 0) {

            this.titleText.setVisibility(titleTextVisibility);
        }
        // Enabled is the negation of loading. The LiveData object itself, which is null when no
        // view model is set, is also passed to applyLoadingState.
        if ((dirtyFlags & 0xdL) != 0) {

            this.continueButton.setEnabled(androidDatabindingLibraryDataBinderViewDataBindingSafeUnboxLoadingLiveDataGetVmLoadingLoading);
            ProgressButtonKt.applyLoadingState(this.continueButton, loadingLiveData);
        }
    }
    /**
     * Dispatches an avatar click by the source id its listener was built with. It reads
     * this.viewModel at click time and does nothing when that is null. An id outside 1 to 6
     * matches no case and has no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ChooseAvatarViewModel viewModel = this.viewModel;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Avatar 1 pairs getAvatar1Event with "boy_1.png", and the other cases follow
                    // the same numbering. A new avatar would need a listener id, a case here and a
                    // line attaching the listener in executeBindings.
                    viewModel.selectAvatar(viewModel.getAvatar1Event(), "boy_1.png");
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectAvatar(viewModel.getAvatar2Event(), "boy_2.png");
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectAvatar(viewModel.getAvatar3Event(), "boy_3.png");
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectAvatar(viewModel.getAvatar4Event(), "boy_4.png");
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectAvatar(viewModel.getAvatar5Event(), "boy_5.png");
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectAvatar(viewModel.getAvatar6Event(), "boy_6.png");
                }
                break;
            }
        }
    }

    /**
     * BR.viewModel routes to setViewModel, whose cast fails for a non-null value of another type.
     * Any other id returns false so the caller knows it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ChooseAvatarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
