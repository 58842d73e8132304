/*
 * Abstract base for the onboarding pager screen. It holds the pager, its tab strip, the login
 * text, the next button and the logo as final fields, set once by the concrete binding's
 * constructor, and declares no variable or view model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class OnboardingPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 carrouselPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView logo;

  /**
   * The concrete binding must pass the views in exactly this positional order. Because the
   * parameters have distinct types, the casts made by the caller decide which view lands in which
   * field.
   */
  protected OnboardingPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 carrouselPager, TabLayout tabs, TextView loginText, Button nextButton, ImageView logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carrouselPager = carrouselPager;
    this.tabs = tabs;
    this.loginText = loginText;
    this.nextButton = nextButton;
    this.logo = logo;
  }
}
