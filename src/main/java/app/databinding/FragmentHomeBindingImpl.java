/*
 * Makes the subtitle and the back button call the view model, using one ClickHandler per source id
 * that routes clicks back into _internalCallbackOnClick. mapBindings fills a 23-slot array, which
 * the private constructor casts into the parent's fields and two private layouts. invalidateAll()
 * then sets flag 1, and the pass that follows attaches both listeners. Clicks read mViewModel when
 * they happen, so a view model set later still receives them without a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

import app.albefen.AlbeFenViewModel;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements callback.ClickHandler.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    includedLayouts = null;
    // Each entry maps a view ID to its slot in the bindings array. Slots 0 to 3 have no entry
    // here, yet the constructor still reads them as the two layouts, the subtitle and the back
    // button.
    viewsWithIds = new SparseIntArray();

    viewsWithIds.put(2131362226, 4);
    viewsWithIds.put(2131362157, 5);
    viewsWithIds.put(2131362459, 6);
    viewsWithIds.put(2131362594, 7);
    viewsWithIds.put(2131362593, 8);
    viewsWithIds.put(2131362592, 9);
    viewsWithIds.put(2131362591, 10);
    viewsWithIds.put(2131362454, 11);
    viewsWithIds.put(2131362006, 12);
    viewsWithIds.put(2131362158, 13);
    viewsWithIds.put(2131362598, 14);
    viewsWithIds.put(2131362597, 15);
    viewsWithIds.put(2131362596, 16);
    viewsWithIds.put(2131362600, 17);
    viewsWithIds.put(2131362599, 18);
    viewsWithIds.put(2131361931, 19);
    viewsWithIds.put(2131362154, 20);
    viewsWithIds.put(2131362602, 21);
    viewsWithIds.put(2131361930, 22);
  }
  // views
  @NonNull
  private final ConstraintLayout layoutTop;
  @NonNull
  private final ConstraintLayout layoutBottom;
  // listeners
  private final View.OnClickListener callbackTwo;
  private final View.OnClickListener callbackOne;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is one more than the highest slot, 22, that the ID table and the constructor use.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewsWithIds));
  }
  /**
   * Casts each slot into its field in parameter order. Slot 4 becomes a CardLayoutBinding only
   * when mapBindings found a view there; otherwise the field gets null.
   */
  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields: onFieldChange always returns false, so only setViewModel and invalidateAll()
    // mark flags.
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (AppCompatImageView) bindings[19]
        , (FrameLayout) bindings[22]
        , (ProgressBar) bindings[12]
        , (LinearLayout) bindings[20]
        , (Guideline) bindings[5]
        , (Guideline) bindings[13]
        , bindings[4] != null ? CardLayoutBinding.bind((View) bindings[4]) : null
        , (TextView) bindings[11]
        , (CustomScrollView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[10]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[16]
        , (LinearLayout) bindings[15]
        , (AppCompatImageView) bindings[14]
        , (TextView) bindings[18]
        , (TextView) bindings[17]
        , (TextView) bindings[21]
        );
    this.backButton.setTag(null);
    // The two ConstraintLayouts at slots 0 and 1 are kept in private fields, and only their tags
    // are cleared.
    this.layoutTop = (ConstraintLayout) bindings[0];
    this.layoutTop.setTag(null);
    this.layoutBottom = (ConstraintLayout) bindings[1];
    this.layoutBottom.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    // listeners
    callbackTwo = new callback.ClickHandler(this, 2);
    // Source id 1 serves the subtitle and id 2 the back button, picking the branch in
    // _internalCallbackOnClick. Both handlers exist before invalidateAll() schedules the pass that
    // attaches them.
    callbackOne = new callback.ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 1 (0x2) is the only flag that attaches listeners. They are therefore set on the first
      // pass after invalidateAll(), not on later view model changes.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Only this binding's own flags count, because no nested data-bound layout is tracked.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable AlbeFenViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Storing the field is the part that matters: clicks read mViewModel when they fire, so the
      // new model takes effect without any view update.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after invalidateAll() the flags are 0x2 and the listeners are set. A later setViewModel leaves
    // only 0x1, and that pass attaches nothing.
    if ((dirtyFlags & 0x2L) != 0) {
        this.backButton.setOnClickListener(callbackTwo);
        this.subtitle.setOnClickListener(callbackOne);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // The source id fixed when each ClickHandler was built selects the action. Ids other than 1
    // and 2 are ignored.
    switch(sourceId) {
      case 1: {

        AlbeFenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click while no view model is set is dropped without error.
        if (viewModelJavaLangObjectNull) {


            viewModel.requestNavigation();
        }
        break;
      }
      case 2: {

        AlbeFenViewModel viewModel1 = mViewModel;
        // viewModel != null
        boolean viewModel1JavaLangObjectNull = false;
        // viewModel != null
        viewModel1JavaLangObjectNull = (viewModel1) != (null);
        if (viewModel1JavaLangObjectNull) {


            viewModel1.requestAccessOpen();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the view model variable is accepted. Any other id returns false and leaves the binding
    // unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((AlbeFenViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
