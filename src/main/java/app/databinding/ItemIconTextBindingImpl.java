/*
 * Binds an icon-and-text item through the ItemTwoTextBinding fields. Slot 0 is the root
 * LinearLayout, and the ID table places the title text at slot 1 and the image at slot 2. No
 * variables or fields are observed, so rebinding only sets flag 0 in invalidateAll() and clears it
 * in executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemIconTextBindingImpl extends ItemTwoTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();

    // These slot numbers must match the casts in the private constructor: slot 1 goes to the
    // TextView and slot 2 to the ImageView.
    viewsWithIds.put(2131362266, 1);
    viewsWithIds.put(2131362265, 2);
  }

  public ItemIconTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size, one more than the highest slot used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }
  private ItemIconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // rootView is the parent's public field, filled from slot 0 by the super call, so it is
    // already set here.
    this.rootView.setTag(null);
    setRootTag(root);
    // invalidateAll() sets flag 0 (0x1); hasPendingBindings() stays true until executeBindings() clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is declared, so every id returns false.
    return false;
  }
}
