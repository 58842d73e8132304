package com.zenroza.qustodioapp.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenroza.qustodioapp.R;

import app.databinding.TextFieldInputBinding;

@RunWith(RobolectricTestRunner.class)
public class TextInputBindingTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void textFieldShowsItsValueAndWritesEditsBack() {
        View view = LayoutInflater.from(context).inflate(R.layout.text_input_layout, null);
        TextFieldInputBinding binding = new TextFieldInputBinding(null, view);
        MutableLiveData<String> text = new MutableLiveData<>("Anna");
        MutableLiveData<Boolean> disabled = new MutableLiveData<>(true);
        binding.setTextValue(text);
        binding.setEnabledState(disabled);
        binding.executePendingBindings();

        assertEquals("Anna", binding.editText.getText().toString());
        // enabledState true means the field is locked, e.g. while a request runs.
        assertFalse(binding.editText.isEnabled());

        binding.editText.setText("Bea");
        assertEquals("Bea", text.getValue());
    }
}
