/*
 * Abstract data-binding holder that exposes a title text, an icon image and a subtitle text as
 * public final fields. Subclasses such as TitleImageBinding locate these views and pass them in
 * constructor order: title, icon, subtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    protected ImageTextLayoutBinding(Object obj, View view, int id
            , TextView titleText
            , ImageView iconImage
            , TextView subtitleText
    ) {
        super(obj, view, id);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }
}
