/*
 * Concrete binding for the card screen laid out in a RelativeLayout root. mapBindings walks the
 * view tree into eight slots using seven mapped view ids. Slot 0 is the root and stays here, while
 * slots 1 to 7 are handed to AbstractCardsBinding in the order its constructor expects. No
 * variables or observed fields exist, so binding work comes down to setting and clearing one dirty
 * bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class RelativeCardsBinding extends AbstractCardsBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsIdMap;

	// views
	@NonNull
	private final RelativeLayout rootLayout;

	private long _dirtyFlags = -1L;

	static {
		includes = null;
		// The slot numbers decide which view each id becomes; for example the id mapped to 6 is
		// cast to Button and passed as actionButton, so changing a slot here without changing the
		// constructor would break the casts.
		viewsIdMap = new SparseIntArray();
		viewsIdMap.put(2131362494, 1);
		viewsIdMap.put(2131362092, 2);
		viewsIdMap.put(2131362411, 3);
		viewsIdMap.put(2131362655, 4);
		viewsIdMap.put(2131362438, 5);
		viewsIdMap.put(2131362011, 6);
		viewsIdMap.put(2131362250, 7);
	}

	public RelativeCardsBinding(@NonNull DataBindingComponent bindingComponent,
															@NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
			includes, viewsIdMap));
	}

	private RelativeCardsBinding(@NonNull DataBindingComponent bindingComponent,
															 @NonNull View root, @NonNull Object[] bindings) {
		// Arguments follow the superclass order, not slot order: slot 6 is the action button, 2
		// the title, 7 the container, 3, 5 and 4 the first, second and third cards, and 1 the
		// scroll view.
		super(bindingComponent, root, 0
			, (Button) bindings[6]
			, (TextView) bindings[2]
			, (FrameLayout) bindings[7]
			, (CustomButtonCardView) bindings[3]
			, (CustomButtonCardView) bindings[5]
			, (CustomScrollView) bindings[1]
			, (CustomButtonCardView) bindings[4]
			);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default: return false;
		}
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
	      _dirtyFlags = 0;
	    }
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (_dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
	synchronized(this) {
      // Setting the single bit marks the binding pending until executeBindings runs after
      // requestRebind.
      _dirtyFlags = 0x1L;
    }
    requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return false;
	}
}
