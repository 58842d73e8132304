/*
 * Binds a LinearLayout root holding a FrameLayout container and an included view, both required.
 * The inflate overloads inflate the layout and hand the root to bind(). bind() finds each child by
 * id, wraps the included view with ToolbarDividerBinding.bind() and builds the holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class FrameInflatedBinding {
  private final LinearLayout rootView;

  public final FrameLayout container;

  public final ToolbarDividerBinding includedLayout;

  private FrameInflatedBinding(LinearLayout rootView, FrameLayout container,
      ToolbarDividerBinding includedLayout) {
    this.rootView = rootView;
    this.container = container;
    this.includedLayout = includedLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FrameInflatedBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  public static FrameInflatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the view is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(2131558586, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameInflatedBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out while id still holds the id that was not found, so the
    // exception message names that resource.
    missingId: {
      id = 2131362403;
      FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362405;
      View includedLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      ToolbarDividerBinding binding2 = ToolbarDividerBinding.bind(includedLayout);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FrameInflatedBinding((LinearLayout) rootView, container, binding2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
