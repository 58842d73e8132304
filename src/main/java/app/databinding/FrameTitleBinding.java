/*
 * Abstract data-binding holder that exposes a frame layout and a title text view as public final
 * fields, which a generated subclass fills through the constructor after locating the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameTitleBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView titleText;

    protected FrameTitleBinding(Object obj, View view, int id, FrameLayout frameLayout
            , TextView titleText
    ) {
        super(obj, view, id);
        this.frameLayout = frameLayout;
        this.titleText = titleText;
    }
}
