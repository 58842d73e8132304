/*
 * View binding for an included LinearLayout holding an icon and a label. bind finds both children
 * by id; if either is absent, it leaves the labeled block and throws a NullPointerException naming
 * the missing id's resource.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class IncludeIconLabelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private IncludeIconLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeIconLabelBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so after a break it is the one that was not found.
    int id;
    missingId: {
      id = 2131362361;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362364;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Both children were found. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new IncludeIconLabelBinding((LinearLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
