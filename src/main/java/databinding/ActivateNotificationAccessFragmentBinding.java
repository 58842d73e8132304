package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.DisplayOverOtherAppsFragmentBinding;

/**
 * Binding of a permission step whose root is an ImageTextButtonLayout; same views as
 * DisplayOverOtherAppsFragmentBinding.
 */
public class ActivateNotificationAccessFragmentBinding extends DisplayOverOtherAppsFragmentBinding {
    public ActivateNotificationAccessFragmentBinding(@Nullable DataBindingComponent root, @NonNull View view) {
        super(root, view);
    }
}
