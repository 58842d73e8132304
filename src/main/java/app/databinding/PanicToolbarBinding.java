/*
 * Wraps the views of the panic toolbar layout without data binding or dirty flags: a
 * RelativeLayout root with a panic button, two FrameLayouts, a logo image and a MaterialToolbar.
 * inflate creates the view tree and passes it to bind. bind looks up each required child by id and
 * builds the binding only when all of them are present; otherwise it throws, naming the id that is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenroza.qustodioapp.R;
import com.zenroza.qustodioapp.views.PanicButton;

import androidx.viewbinding.ViewBindings;

public final class PanicToolbarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PanicButton panicButton;

  @NonNull
  public final FrameLayout frameStart;

  @NonNull
  public final FrameLayout frameEnd;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialToolbar toolbar;

  private PanicToolbarBinding(@NonNull RelativeLayout rootView, @NonNull PanicButton panicButton,
      @NonNull FrameLayout frameStart, @NonNull FrameLayout frameEnd, @NonNull ImageView logoImage,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.panicButton = panicButton;
    this.frameStart = frameStart;
    this.frameEnd = frameEnd;
    this.logoImage = logoImage;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root takes no layout params from one and is not attached.
   */
  @NonNull
  public static PanicToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanicToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, then adds the
    // root explicitly when asked. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.panic_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanicToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.panic_button;
      // findChildViewById searches under the root for the id and returns null when the view is
      // absent.
      PanicButton panicButton = (PanicButton) ViewBindings.findChildViewById(rootView, id);
      if (panicButton == null) {
        break missingId;
      }

      id = R.id.frame_start;
      FrameLayout frameStart = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameStart == null) {
        break missingId;
      }

      id = R.id.frame_end;
      FrameLayout frameEnd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameEnd == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new PanicToolbarBinding((RelativeLayout) rootView, panicButton, frameStart, frameEnd,
          logoImage, toolbar);
    }
    // Example: if frame_end is missing, id still holds R.id.frame_end, and its resource name
    // appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
