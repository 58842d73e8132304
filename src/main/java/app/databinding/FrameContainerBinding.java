/*
 * Binds a layout whose only view is a root FrameLayout, with no variables and no observed fields.
 * The public constructor lets mapBindings fill a one-slot array, and the private constructor hands
 * slot 0 to FrameLayoutBinding2 as container. A single dirty bit is set by invalidateAll and
 * cleared by executeBindings, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameContainerBinding extends FrameLayoutBinding2 {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsIdMap;

	/**
	 * Starts with all bits set, so the binding counts as pending until the constructor's
	 * invalidateAll narrows it to bit 0x1.
	 */
	private long _dirtyFlags = -1L;

	static {
		includes = null;
		viewsIdMap = null;
	}

	public FrameContainerBinding(@NonNull DataBindingComponent bindingComponent,
															 @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
			includes, viewsIdMap));
	}

	private FrameContainerBinding(@NonNull DataBindingComponent bindingComponent,
																@NonNull View root, @NonNull Object[] bindings) {
		super(bindingComponent, root, 0
			, (FrameLayout) bindings[0]
			);
		this.container.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			// With zero local fields, no observed field can report a change, so the answer is
			// always false.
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
      _dirtyFlags = 0x1L;
    }
    requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variables exist, so every id is refused by returning false.
		return false;
	}
}
