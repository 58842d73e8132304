package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding of the dropdown field: the input layout, its dropdown and the helper text under it.
 */
public abstract class TextInputBinding extends ViewDataBinding {
    @NonNull
    public final AutoCompleteTextView dropdown;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final TextInputLayout inputLayout;

    protected TextInputBinding(Object obj, View view, int id, AutoCompleteTextView dropdown
            , TextView helperText
            , TextInputLayout inputLayout
    ) {
        super(obj, view, id);
        this.dropdown = dropdown;
        this.helperText = helperText;
        this.inputLayout = inputLayout;
    }
}
