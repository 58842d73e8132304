/*
 * View binding for a LinearLayout row with a title, an icon and a subtitle. bind looks them up in
 * that order and builds the binding only when all three exist. If one is absent it throws with
 * that view's resource name, and no later lookup runs after the first miss. getRoot returns the
 * row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class RowViewsBinding {

    // region Properties
    private final LinearLayout rootView;
    public final TextView title;
    public final ImageView icon;
    public final TextView subtitle;
    // endregion

    // region Construction
    private RowViewsBinding(LinearLayout rootView, TextView title, ImageView icon, TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    public static RowViewsBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so when control leaves the block it names the view
        // that was not found. Example: title and icon present but no subtitle reports the
        // subtitle's ID.
        missingId:
        {
            id = 2131362429;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131362429);
            if (title != null) {
                id = 2131362430;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131362430);
                if (icon != null) {
                    id = 2131362433;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, 2131362433);
                    if (subtitle != null) {
                        // The unchecked cast requires the root to be a LinearLayout.
                        return new RowViewsBinding((LinearLayout) rootView, title, icon, subtitle);
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
    // endregion

    // region Getters Setters
    public LinearLayout getRoot() {
        return rootView;
    }
    // endregion
}
