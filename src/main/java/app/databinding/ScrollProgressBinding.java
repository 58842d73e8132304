/*
 * Binds a scrolling screen with a title, a button and an included image-text layout to a
 * ChromeExtensionViewModel; clicking the button calls onRedirectClicked on whichever view model is
 * set at that moment. The included layout is a contained child binding, so invalidation, pending
 * checks, lifecycle owner and executeBindings are all forwarded to it, and its changes arrive
 * through local field 0. mDirtyFlags uses 0x1 for a change in the included binding, 0x2 for a new
 * view model and 0x4 for full invalidation; only 0x4 changes a view here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenroza.qustodioapp.R;

import callback.ClickHandler;
import app.chromeextension.ChromeExtensionViewModel;

public class ScrollProgressBinding extends ButtonTextBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots. Slot 1, the root ConstraintLayout, includes image_text_layout, and that
        // layout's binding is stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
            , new String[] {"image_text_layout"}
            , new int[] {3}
            , new int[] {R.layout.image_text_layout});
        sViewsWithIds = new SparseIntArray();
        // Slot 4, passed as the title, is found by this id.
        sViewsWithIds.put(2131361960, 4);
    }

    @NonNull
    private final com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView scrollView;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * The only listener, built with source id 1; since nothing else calls back,
     * _internalCallbackOnClick does not check the id.
     */
    @NonNull
    private final android.view.View.OnClickListener onClickListener;
    private long mDirtyFlags = -1L;

    public ScrollProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScrollProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 is the included binding, as handled in onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.Button) bindings[2]
                , (ImageTextLayoutBinding) bindings[3]
                );
        this.button.setTag(null);
        // Registers the included binding as a child, so its changes reach onFieldChange with slot
        // 0.
        setContainedBinding(this.imageTextLayout);
        this.scrollView = (com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.root.setTag(null);
        setRootTag(root);
        this.onClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Also invalidates the included binding, whose views are bound by its own executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        imageTextLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding or the included one still has unbound changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageTextLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
         Object object, 
        int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImageTextLayout((ImageTextLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1, which executeBindings never tests. The bit only keeps hasPendingBindings true and
     * causes a pass, and each pass runs the included binding.
     */
    private boolean onChangeImageTextLayout(ImageTextLayoutBinding ImageTextLayout, int fieldId) {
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
     * Forwarded so the included layout observes its LiveData with the same lifecycle owner as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imageTextLayout.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Sets 0x2, which executeBindings does not test, because the view model is only read at click
     * time. The included binding is not handed the view model here.
     */
    @Override
    public void setViewModel(@Nullable ChromeExtensionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener never changes, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(this.onClickListener);
        }
        // Runs the included binding's pending work on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(imageTextLayout);
    }
    /**
     * Reads the view model when clicked; with none set the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ChromeExtensionViewModel viewModel = this.viewModel;

        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRedirectClicked();
        }
    }

    /**
     * BR.viewModel routes to setViewModel with a cast to ChromeExtensionViewModel; any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ChromeExtensionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
