/*
 * Holds direct references to the home screen's views, one included card binding and the
 * AlbeFenViewModel slot, all passed in by a subclass constructor. The fields are final and set
 * once there, so callers reach the views without further lookups. setViewModel is abstract,
 * leaving the subclass to store the model and schedule updates.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import com.zenroza.qustodioapp.ui.component.scrollview.CustomScrollView;

import app.albefen.AlbeFenViewModel;

/**
 * Abstract holder for the home screen's views and its AlbeFenViewModel. The subclass wires
 * the back button and subtitle to view model actions; the other views are left for code to drive
 * directly.
 */
public abstract class FragmentHomeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The subclass binds neither the loading container nor the progress bar, so code that shows
   * loading must toggle them itself.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The two guidelines only position other children of a ConstraintLayout and draw nothing
   * themselves.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Unlike the other fields, this is a nested binding for an included layout, so its own views are
   * reached through it.
   */
  @NonNull
  public final CardLayoutBinding albeFenAccessButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * Null until setViewModel runs. The subclass reads it at click time, so a click before then does
   * nothing.
   */
  protected AlbeFenViewModel mViewModel;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, AppCompatImageView icon, FrameLayout loadingContainer,
      ProgressBar progressBar, LinearLayout contentLayout, Guideline guidelineStart,
      Guideline guidelineEnd, CardLayoutBinding albeFenAccessButton, TextView title,
      CustomScrollView scrollView, TextView subtitle, TextView footerTitle,
      LinearLayout footerLayout, TextView footerValue, LinearLayout actionLayout,
      TextView actionText, LinearLayout actionButtonLayout, AppCompatImageView actionIcon,
      TextView labelOne, TextView labelTwo, TextView labelThree) {
    // _localFieldCount goes to the library unchanged. The subclass passes 0 because it observes no
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.icon = icon;
    this.loadingContainer = loadingContainer;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.albeFenAccessButton = albeFenAccessButton;
    this.title = title;
    this.scrollView = scrollView;
    this.subtitle = subtitle;
    this.footerTitle = footerTitle;
    this.footerLayout = footerLayout;
    this.footerValue = footerValue;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.actionButtonLayout = actionButtonLayout;
    this.actionIcon = actionIcon;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  public abstract void setViewModel(@Nullable AlbeFenViewModel viewModel);
}
