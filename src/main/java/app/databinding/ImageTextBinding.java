/*
 * Abstract data binding base that passes the binding component, root and local field count to
 * ViewDataBinding and stores the icon ImageView and TextView that a subclass hands over.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    // region Properties
    public final ImageView icon;
    public final TextView text;
    // endregion

    // region Construction
    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.text = text;
    }
    // endregion
}
