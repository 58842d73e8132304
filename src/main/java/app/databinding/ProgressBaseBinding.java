package app.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenroza.qustodioapp.ui.component.progressbutton.CustomProgressButton;

import onboarding.steps.chooseavatar.ChooseAvatarViewModel;

/**
 * Base of the choose-avatar binding: six avatars, each with its selection marker, the title and
 * subtitle and the continue button.
 */
public abstract class ProgressBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar1;
    @NonNull
    public final ImageView avatar2;
    @NonNull
    public final ImageView avatar3;
    @NonNull
    public final ImageView avatar4;
    @NonNull
    public final ImageView avatar5;
    @NonNull
    public final ImageView avatar6;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final GridLayout iconsLayout;
    @NonNull
    public final ImageView selectedAvatar1;
    @NonNull
    public final ImageView selectedAvatar2;
    @NonNull
    public final ImageView selectedAvatar3;
    @NonNull
    public final ImageView selectedAvatar4;
    @NonNull
    public final ImageView selectedAvatar5;
    @NonNull
    public final ImageView selectedAvatar6;
    @NonNull
    public final CustomProgressButton continueButton;

    protected ChooseAvatarViewModel viewModel;

    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar1, ImageView avatar2, ImageView avatar3, ImageView avatar4, ImageView avatar5,
        ImageView avatar6, TextView titleText, TextView subtitleText, ConstraintLayout rootLayout,
        GridLayout iconsLayout, ImageView selectedAvatar1, ImageView selectedAvatar2,
        ImageView selectedAvatar3, ImageView selectedAvatar4, ImageView selectedAvatar5,
        ImageView selectedAvatar6, CustomProgressButton continueButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
        this.avatar6 = avatar6;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
        this.iconsLayout = iconsLayout;
        this.selectedAvatar1 = selectedAvatar1;
        this.selectedAvatar2 = selectedAvatar2;
        this.selectedAvatar3 = selectedAvatar3;
        this.selectedAvatar4 = selectedAvatar4;
        this.selectedAvatar5 = selectedAvatar5;
        this.selectedAvatar6 = selectedAvatar6;
        this.continueButton = continueButton;
    }

    public abstract void setViewModel(@Nullable ChooseAvatarViewModel viewModel);
}
