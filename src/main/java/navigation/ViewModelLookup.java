package navigation;

import androidx.annotation.NonNull;
import androidx.lifecycle.X_2;

public interface ViewModelLookup {
	/**
	 * Returns the X_2 kept for the back stack entry with this id.
	 */
	X_2 getViewModel(@NonNull String backStackEntryId);
}
