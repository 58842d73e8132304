/*
 * Binds a screen made of a scroll view, a linear container, an included image_text_layout binding,
 * a numeric bullet layout and a button. mapBindings fills a five-slot array: slots 0 and 1 stay
 * here, and slots 2 to 4 go to BaseBulletBinding. The included binding is registered as contained
 * and handled as local field 0, so its changes, lifecycle owner, invalidation and pending state
 * all pass through this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout;
import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

public class NumericBulletScreenBinding extends BaseBulletBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes;
	@Nullable
	private static final SparseIntArray viewsIdMap;

	// views
	@NonNull
	private final CustomScrollView scrollView;
	@NonNull
	private final LinearLayout container;

	private long _dirtyFlags = -1L;

	static {
		// Five slots match the count given to mapBindings; setIncludes records that the view in
		// slot 1 includes image_text_layout, whose binding is stored in slot 2.
		includes = new ViewDataBinding.IncludedLayouts(5);
		String[] requiredIncludesLayoutFlags = {
				"image_text_layout"
		};
		int[] requiredIncludesInfo = {
				2
		};
		int[] requiredViewIdRefLayouts = {
				2131558503
		};
		includes.setIncludes(1, requiredIncludesLayoutFlags, requiredIncludesInfo,
											requiredViewIdRefLayouts);
		// Maps the two listed view ids to slots 3 and 4, which the constructor casts to
		// NumericBulletLayout and Button.
		viewsIdMap = new SparseIntArray();
		viewsIdMap.put(2131361901, 3);
		viewsIdMap.put(2131362159, 4);
	}

	public NumericBulletScreenBinding(@NonNull DataBindingComponent bindingComponent,
																		@NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
			includes, viewsIdMap));
	}

	private NumericBulletScreenBinding(@NonNull DataBindingComponent bindingComponent,
																		 @NonNull View root, @NonNull Object[] bindings) {
		// One local field is reserved, and onFieldChange treats its id 0 as the included binding.
		super(bindingComponent, root, 1
			, (ImageTextLayoutBinding) bindings[2]
			, (NumericBulletLayout) bindings[3]
			, (Button) bindings[4]
			);
		// Makes this binding the container of the included one, so the included binding is bound
		// as part of this one.
		setContainedBinding(this.mIncludedBullet);
		this.scrollView = (CustomScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.container = (LinearLayout) bindings[1];
		this.container.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	private boolean onItemChanged(ImageTextLayoutBinding binding, int fieldId) {
		// Only field id 0 is handled: it sets bit 0x1 and returns true so a rebind follows, while
		// any other id is ignored.
		if (fieldId == 0) {
			synchronized(this) {
					_dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onItemChanged((ImageTextLayoutBinding) object, fieldId);
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The included binding gets the same lifecycle owner, so both observe the same lifecycle.
		this.mIncludedBullet.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			_dirtyFlags = 0;
		}
		// Flags are cleared first, then the included binding runs its own pending bindings.
		ViewDataBinding.executeBindingsOn(this.mIncludedBullet);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (_dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included binding also counts, even when this binding's own flags are
		// clear.
		if (mIncludedBullet.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Uses bit 0x2, distinct from the 0x1 that onItemChanged sets, and also invalidates
			// the included binding so both rebind.
			_dirtyFlags = 0x2L;
		}
		mIncludedBullet.invalidateAll();
		requestRebind();
	}

	

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return false;
	}
}
