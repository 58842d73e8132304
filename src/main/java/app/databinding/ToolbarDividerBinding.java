package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Plain view binding of toolbar_divider: a toolbar with a divider line under it.
 */
public final class ToolbarDividerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View divider;

  private ToolbarDividerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull View divider) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDividerBinding bind(@NonNull View rootView) {
    int id = com.zenroza.qustodioapp.R.id.toolbar_divider_toolbar;
    Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = com.zenroza.qustodioapp.R.id.toolbar_divider_line;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
        return new ToolbarDividerBinding((LinearLayout) rootView, toolbar, divider);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
