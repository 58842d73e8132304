/*
 * Binds a LinearLayout root with a nested LinearLayout and a title TextView, both required.
 * inflate() inflates the layout, optionally adds it to the parent and delegates to bind(). bind()
 * looks each child up by id and throws with the missing view's resource name if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextLinearBinding {
  private final LinearLayout rootView;

  public final LinearLayout content;

  public final TextView title;

  private TextLinearBinding(LinearLayout rootView, LinearLayout content,
      TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TextLinearBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(2131558581, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextLinearBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362249;
      LinearLayout content = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131362635;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TextLinearBinding((LinearLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
