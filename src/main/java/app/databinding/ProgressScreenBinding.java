package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.R;

/**
 * Base binding of an app usage row: icon, name, time used, quota and a bar of the time used.
 */
public abstract class ProgressScreenBinding extends ViewDataBinding {
    @NonNull
    public final TextView action;
    @NonNull
    public final TextView footer;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView message;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;

    protected ProgressScreenBinding(Object obj, View view, int id, TextView action
            , TextView footer
            , ImageView image
            , TextView message
            , ProgressBar progress
            , TextView title
    ) {
        super(obj, view, id);
        this.action = action;
        this.footer = footer;
        this.image = image;
        this.message = message;
        this.progress = progress;
        this.title = title;
    }

    @NonNull
    public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ProgressScreenBinding>inflateInternal(inflater, R.layout.app_usage_info_item, null, false, component);
    }
}
