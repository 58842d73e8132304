/*
 * View binding for an included LinearLayout holding an icon, a title and a subtitle. bind checks
 * the three ids in that order and returns a binding only when all of them are found; otherwise the
 * first missing id is named in a NullPointerException. getRoot returns the LinearLayout that was
 * passed to bind.
 */
package app.databinding;

import com.zenroza.qustodioapp.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class IncludeIconTitlesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private IncludeIconTitlesBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeIconTitlesBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception below names the first child that was
    // absent.
    int id;
    missingId: {
      id = 2131362430;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new IncludeIconTitlesBinding((LinearLayout) rootView, icon, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
