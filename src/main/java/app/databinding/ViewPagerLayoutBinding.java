/*
 * Binds a FrameLayout and an included toolbar under a LinearLayout root, either from an existing
 * view or by inflating first. Both inflate paths route through bind, so they check the same
 * required views. The toolbar's own lookup is delegated to ToolbarBinding2.bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewPagerLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ToolbarBinding2 includedBinding;

  private ViewPagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull ToolbarBinding2 includedBinding) {
    this.rootView = rootView;
    this.frame = frame;
    this.includedBinding = includedBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362041;
      FrameLayout frame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362042;
      // The include is found as a plain view before it is bound. A missing include reports this
      // ID, while a missing button inside it fails in ToolbarBinding2.bind.
      View _included_binding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (_included_binding == null) {
        break missingId;
      }
      ToolbarBinding2 includedBinding = ToolbarBinding2.bind(_included_binding);

      return new ViewPagerLayoutBinding((LinearLayout) rootView, frame, includedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when asked, the root is added to parent afterwards, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131558466, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
