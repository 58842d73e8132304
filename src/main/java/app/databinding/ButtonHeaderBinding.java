/*
 * Abstract data-binding holder that exposes a button, a nested image-and-text binding and a footer
 * text view as public final fields. A generated subclass finds these views and passes them up
 * through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonHeaderBinding extends ViewDataBinding  {
    @NonNull
    public final Button button;
    @NonNull
    public final ImageTextLayoutBinding headerLayout;
    @NonNull
    public final TextView footerText;

    protected ButtonHeaderBinding(Object obj, View view, int id, Button button
                            , ImageTextLayoutBinding headerLayout
                            , TextView footerText
    ) {
        super(obj, view, id);
        this.button = button;
        this.headerLayout = headerLayout;
        this.footerText = footerText;
    }
}
