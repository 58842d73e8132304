/*
 * Abstract data-binding holder for a text field: an edit text, its surrounding layout and an error
 * text, plus two LiveData variables, the text value and the enabled state. Subclasses implement
 * the abstract setters, which store each variable and schedule the rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextLayout;

public abstract class TextFieldBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText editText;
    @NonNull
    public final CustomTextLayout textLayout;
    @NonNull
    public final TextView errorText;

    protected TextFieldBinding(Object obj, View view, int id, TextInputEditText editText
            , CustomTextLayout textLayout
            , TextView errorText
    ) {
        super(obj, view, id);
        this.editText = editText;
        this.textLayout = textLayout;
        this.errorText = errorText;
    }

    /**
     * Read by the subclass in executeBindings and in its inverse text listener; both stay null
     * until their setters are called.
     */
    protected MutableLiveData<String> textValue;
    protected MutableLiveData<Boolean> enabledState;
    public abstract void setEnabledState(@Nullable MutableLiveData<Boolean> value);
    public abstract void setTextValue(@Nullable MutableLiveData<String> viewModel);
}
