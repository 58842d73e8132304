/*
 * Holds the two views of a text card, a MaterialCardView and a TextView, as public final fields
 * set once by the constructor. Subclasses locate the views and pass them in together with the
 * observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextView text;

    protected CardTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView card, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.text = text;
    }


}
