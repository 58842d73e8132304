/*
 * Abstract binding base for a time picker screen, holding a title, a subtitle, a confirm button, a
 * TimePicker and four labels for hour, minute, AM/PM and header. The constructor forwards root and
 * the observed-field count to ViewDataBinding and stores each view in a final public field. It
 * declares no variables to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTimePickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView mTitleView;

  @NonNull
  public final TextView mSubtitleView;

  @NonNull
  public final Button mConfirmButton;

  @NonNull
  public final TimePicker mTimePicker;

  @NonNull
  public final TextView mHourLabel;

  @NonNull
  public final TextView mMinuteLabel;

  @NonNull
  public final TextView mAmPmLabel;

  @NonNull
  public final TextView mHeaderLabel;

  /**
   * Argument order matters. TimePickerBinding passes slot 2 as titleView and slot 1 as
   * subtitleView, so a change to this order must be matched there.
   */
  protected BaseTimePickerBinding(@Nullable Object component, @NonNull View root,
      int localFieldCount, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull Button confirmButton, @NonNull TimePicker timePicker, @NonNull TextView hourLabel,
      @NonNull TextView minuteLabel, @NonNull TextView amPmLabel, @NonNull TextView headerLabel) {
    super(component, root, localFieldCount);
    this.mTitleView = titleView;
    this.mSubtitleView = subtitleView;
    this.mConfirmButton = confirmButton;
    this.mTimePicker = timePicker;
    this.mHourLabel = hourLabel;
    this.mMinuteLabel = minuteLabel;
    this.mAmPmLabel = amPmLabel;
    this.mHeaderLabel = headerLabel;
  }
}
