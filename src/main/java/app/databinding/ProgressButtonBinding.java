/*
 * Binds a ConstraintLayout root holding a button and a circular progress indicator, with no
 * variables or observed fields. mapBindings fills three slots from the root and the two mapped
 * view ids; slot 0 is kept here as container while slots 1 and 2 go to BaseProgressBinding. The
 * dirty flag only records that a rebind was requested, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public class ProgressButtonBinding extends BaseProgressBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsIdMap;

	// views
	@NonNull
	private final ConstraintLayout container;

	private long _dirtyFlags = -1L;

	static {
		includes = null;
		// Each id is mapped to the slot the private constructor casts: 1 becomes the Button and 2
		// the CircularProgressIndicator.
		viewsIdMap = new SparseIntArray();
		viewsIdMap.put(2131361968, 1);
		viewsIdMap.put(2131362423, 2);
	}

	public ProgressButtonBinding(@NonNull DataBindingComponent bindingComponent,
															 @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
			includes, viewsIdMap));
	}

	private ProgressButtonBinding(@NonNull DataBindingComponent bindingComponent,
																@NonNull View root, @NonNull Object[] bindings) {
		// Zero local fields are reserved, which is why onFieldChange has no case to handle.
		super(bindingComponent, root, 0
			, (Button) bindings[1]
			, (CircularProgressIndicator) bindings[2]
			);
		this.container = (ConstraintLayout) bindings[0];
		this.container.setTag(null);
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
      // Setting the single bit marks the binding pending, and requestRebind schedules
      // executeBindings to clear it again.
      _dirtyFlags = 0x1L;
    }
    requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Has no variables, so any id is refused.
		return false;
	}
}
