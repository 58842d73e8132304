/*
 * Binds a toolbar layout whose root is itself the MaterialToolbar, looking up only the back
 * navigation button as a child. The private root and the public toolbar field refer to the same
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenroza.qustodioapp.ui.component.button.ManageNavButton;

public final class ToolbarBinding2 {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ManageNavButton backNavButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarBinding2(@NonNull MaterialToolbar rootView, @NonNull ManageNavButton backNavButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backNavButton = backNavButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    ManageNavButton backNavButton = (ManageNavButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131362263);
    // A missing button fails with a NullPointerException that names the ID's resource.
    if (backNavButton == null) {
      String missingId = rootView.getResources().getResourceName(2131362263);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup is needed here, and a root of another type throws ClassCastException.
    MaterialToolbar toolbar = (MaterialToolbar) rootView;

    return new ToolbarBinding2((MaterialToolbar) rootView, backNavButton, toolbar);
  }
}
