package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroza.qustodioapp.R;

/**
 * View binding of an included row: a text with an action button beside it.
 */
public final class LinearRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button actionButton;

    private LinearRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearRowBinding bind(@NonNull View rootView) {
        int id = R.id.linear_row_title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.linear_row_action;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                return new LinearRowBinding((LinearLayout) rootView, titleText, actionButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
