/*
 * Abstract data-binding holder that exposes a single ImageTextButtonLayout as a public final
 * field, supplied by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout.ImageTextButtonLayout;

public abstract class ImageTextButtonBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageTextButtonLayout buttonLayout;

    protected ImageTextButtonBinding2(Object obj, View view, int id, ImageTextButtonLayout buttonLayout) {
        super(obj, view, id);
        this.buttonLayout = buttonLayout;
    }
}
