package navigation;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;

public interface ViewModelLookup {
	/**
	 * Returns the ViewModelStore kept for the back stack entry with this id.
	 */
	ViewModelStore getViewModel(@NonNull String backStackEntryId);
}
