/*
 * Base binding that only stores the root FrameLayout as container; FrameContainerBinding supplies
 * it and handles all rebinding state.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding2 extends ViewDataBinding {

	// views
	@NonNull
	public final FrameLayout container;

	protected FrameLayoutBinding2(Object bindingComponent, View root, int localFieldCount,
																FrameLayout container) {
		super(bindingComponent, root, localFieldCount);
		this.container = container;
	}

}
