/*
 * Holds a circular progress indicator and its text label as public final fields set once by the
 * constructor. Subclasses find these views in the inflated layout and pass them in with the count
 * of observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressIndicatorBaseBinding extends ViewDataBinding {

    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final TextView label;

    protected ProgressIndicatorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircularProgressIndicator progressIndicator, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.label = label;
    }


}
