/*
 * Ties the detail screen's title visibility to the view model's accessibility LiveData and nests
 * the included image-and-text binding. setViewModel, a LiveData change and invalidateAll() each
 * set a bit in mDirtyFlags and request a rebind. executeBindings() then takes and clears the bits
 * under the object lock, re-reads the LiveData only when a bit in the 0xd mask is set, and always
 * runs the included binding. The flag word is shared between those callers, so every access to it
 * is synchronized.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

import ui.accessibility.AccessibilityViewModel;

public class FragmentDetailBindingImpl extends FragmentDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // The include is declared under slot 1 and lands in slot 3, which the constructor casts to
    // ImageTextLayoutBinding. The size 6 matches the array length that mapBindings is given.
    includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    includedLayouts.setIncludes(1, new String[] {"image_text_layout"}, new int[] {3}, new int[] {2131558503});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131361884, 4);
    viewsWithIds.put(2131361880, 5);
  }

  public FragmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 6-slot array from the inflated tree, and the private constructor casts
    // each slot to its field, so the slot numbers in both places must agree.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
  }
  private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local fields are observed: field 0 is the accessibility LiveData and field 1 is the
    // included binding, matching the two cases in onFieldChange.
    super(bindingComponent, root, 2
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (app.databinding.ImageTextLayoutBinding) bindings[3]
        , (com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView) bindings[0]
        , (com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.title.setTag(null);
    setContainedBinding(this.imageTextLayout);
    this.scrollView.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    // Runs last, so the all-ones initial flags become 0x8 and the first pass runs with a null view
    // model, which hides the title.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Resetting to 0x8 drops any other pending flags. 0x8 alone is enough because it lies in the
    // 0xd mask that executeBindings() checks.
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    imageTextLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Either this binding's own flags or pending work in the included binding is enough to report
    // true.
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    imageTextLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 is the slot given to updateLiveDataRegistration and id 1 is the included binding. Any
    // other id reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeImageTextLayout((app.databinding.ImageTextLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelState, int fieldId) {
    // Only fieldId 0 counts. It sets flag 0 (0x1), which lies inside the 0xd mask, so the next
    // pass re-reads the value.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeImageTextLayout(app.databinding.ImageTextLayoutBinding ImageTextLayout, int fieldId) {
    // Flag 1 (0x2) lies outside the 0xd mask, so an included-layout change never re-reads the
    // title visibility. executeBindings() still runs the included bindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable AccessibilityViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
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
    int viewModelStateViewVISIBLEViewGONE = 0;
    androidx.lifecycle.MutableLiveData viewModelState = null;
    java.lang.Boolean viewModelStateGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateGet = false;
    AccessibilityViewModel viewModel = mViewModel;

    // Example: after setViewModel the flags are 0x4, and 0x4 & 0xd is nonzero, so this block runs.
    // A flag word of 0x2 alone gives 0 and skips the block.
    if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
            // read viewModel.getAccessibilityEnabled()
            viewModelState = viewModel.getAccessibilityEnabled();
        }
        // Runs on every pass through this block, including when viewModelState is null, so field 0
        // always follows what the current view model returns.
        updateLiveDataRegistration(0, viewModelState);

        if (viewModelState != null) {
            // read the current value of viewModel.getAccessibilityEnabled()
            viewModelStateGetValue = (java.lang.Boolean) viewModelState.getValue();
        }
        // a missing value counts as false
        androidxDatabindingViewDataBindingSafeUnboxViewModelStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateGetValue);
        if((dirtyFlags & 0xdL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelStateGet) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // True maps to VISIBLE. False, a null view model or a null value all map to GONE.
        viewModelStateViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.title.setVisibility(viewModelStateViewVISIBLEViewGONE);
    }
    // Sits outside the mask check, so every pass of this binding also brings the included layout
    // up to date.
    androidx.databinding.ViewDataBinding.executeBindingsOn(imageTextLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.getAccessibilityEnabled()
        flag 1 (0x2L): imageTextLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): value of viewModel.getAccessibilityEnabled() is false
        flag 5 (0x20L): value of viewModel.getAccessibilityEnabled() is true
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the view model variable is accepted. For any other id the method stores nothing and
    // returns false.
    if (BR.viewModel == variableId) {
      setViewModel((AccessibilityViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
