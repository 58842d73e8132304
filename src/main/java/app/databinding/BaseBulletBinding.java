/*
 * Abstract data-binding base that holds three views: an included image-text binding, a numeric
 * bullet layout and a next button. Subclasses pass the views and their observed-field count, and
 * the constructor forwards root and that count to ViewDataBinding before storing each view in a
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.numericbullet.NumericBulletLayout;

public abstract class BaseBulletBinding extends ViewDataBinding {
  @NonNull
  public final ImageTextLayoutBinding mIncludedBullet;

  @NonNull
  public final NumericBulletLayout mBulletLayout;

  @NonNull
  public final Button mNextButton;

  protected BaseBulletBinding(@Nullable Object component, @NonNull View root, int localFieldCount,
      @NonNull ImageTextLayoutBinding includedBullet, @NonNull NumericBulletLayout bulletLayout,
      @NonNull Button nextButton) {
    super(component, root, localFieldCount);
    this.mIncludedBullet = includedBullet;
    this.mBulletLayout = bulletLayout;
    this.mNextButton = nextButton;
  }
}
