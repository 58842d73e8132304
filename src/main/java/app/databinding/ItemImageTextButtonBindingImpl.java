/*
 * Binds an item whose root is the ImageTextButtonLayout itself, with no variables, includes or
 * observed fields. mapBindings fills one slot from the root, the constructor stores it, and the
 * flag cycle only tracks whether the first pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public class ItemImageTextButtonBindingImpl extends ItemImageTextButtonBinding {

  @Nullable
  private static final  ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    includedLayouts = null;
    viewsWithIds = null;
  }

  public ItemImageTextButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
  }
  private ItemImageTextButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout) bindings[0]
        );
    this.imageTextButton.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x1, so hasPendingBindings() reports true until the
    // first executeBindings().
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
    // Zero local fields are registered, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, clearing the flags is the pass's only effect.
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
    // No variable exists, so each id returns false.
    return false;
  }
}
