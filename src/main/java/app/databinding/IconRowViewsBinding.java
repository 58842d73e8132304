/*
 * View binding for a LinearLayout row that holds an icon and two text views. The static bind
 * method looks up each child by resource ID and returns a binding only when all three are present.
 * Otherwise it throws and names the first ID that was not found. getRoot returns the row itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class IconRowViewsBinding {

    // region Properties
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    // endregion

    // region Construction
    private IconRowViewsBinding(LinearLayout rootView, ImageView icon, TextView title, TextView subtitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static IconRowViewsBinding bind(View rootView) {
        int id;
        // The labelled block is the single exit for every missing-view case, and id always holds
        // the ID of the lookup that just failed when control falls out of it.
        missingId:
        {
            id = 2131362651;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131362651);
            if (icon != null) {
                id = 2131362653;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131362653);
                if (title != null) {
                    id = 2131362654;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, 2131362654);
                    if (subtitle != null) {
                        // The cast is unchecked, so a root that is not a LinearLayout fails with
                        // ClassCastException.
                        return new IconRowViewsBinding((LinearLayout) rootView, icon, title, subtitle);
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        // Example: if the icon is found but the title is not, the message carries the title's
        // resource name and the subtitle is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
    // endregion

    // region Getters Setters
    public LinearLayout getRoot() {
        return rootView;
    }
    // endregion
}
