package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroza.qustodioapp.R;

/**
 * View binding of the included access card (card_layout); its root is the access button.
 */
public final class CardLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout albeFenAccessButton;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView albeFenTitle;
    @NonNull
    public final ImageView albeFenArrow;

    private CardLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView secondImage,
            @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
            @NonNull TextView albeFenTitle, @NonNull ImageView albeFenArrow) {
        this.rootView = rootView;
        this.albeFenAccessButton = rootView;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.albeFenTitle = albeFenTitle;
        this.albeFenArrow = albeFenArrow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.second_image;
        ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
        if (secondImage != null) {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.title_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.albe_fen_title;
                    TextView albeFenTitle = ViewBindings.findChildViewById(rootView, id);
                    if (albeFenTitle != null) {
                        id = R.id.albe_fen_arrow;
                        ImageView albeFenArrow = ViewBindings.findChildViewById(rootView, id);
                        if (albeFenArrow != null) {
                            return new CardLayoutBinding((FrameLayout) rootView, secondImage, contentLayout,
                                    titleText, albeFenTitle, albeFenArrow);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
