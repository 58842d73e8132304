/*
 * Holds a row of three card buttons, one primary and two icon variants, together with their
 * container and inner layout. All are final fields set once by a data-bound subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenroza.qustodioapp.ui.component.cardview.CustomButtonCardView;
import com.zenroza.qustodioapp.ui.component.cardview.CustomIconButtonCardView;

public abstract class ItemCardButtonsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CustomButtonCardView primaryButton;

  /**
   * The secondary and tertiary buttons share one type, so they differ only in which view the
   * subclass passes in.
   */
  @NonNull
  public final CustomIconButtonCardView secondaryButton;

  @NonNull
  public final CustomIconButtonCardView tertiaryButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout innerLayout;

  protected ItemCardButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButtonCardView primaryButton, CustomIconButtonCardView secondaryButton,
      CustomIconButtonCardView tertiaryButton, ConstraintLayout container,
      LinearLayout innerLayout) {
    // The library's constructor runs first, and the five fields are filled only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.container = container;
    this.innerLayout = innerLayout;
  }
}
