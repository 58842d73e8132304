package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base for the app blocker layout: the message views, the two close buttons and the frame shown
 * while the screen closes.
 */
public abstract class ManageScreenBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final MaterialButton navButton;
    @NonNull
    public final FrameLayout frame;

    protected ManageScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, ImageView icon, TextView titleText, TextView description
        , TextView subtitleText, MaterialButton actionButton, MaterialButton navButton, FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.description = description;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.navButton = navButton;
        this.frame = frame;
    }
}
