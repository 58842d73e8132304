/*
 * Wraps an inflated text field and sets it up from XML attributes: helper text, hint, input type,
 * maximum length, password toggle and typeface. It then gives the inner layout and the edit text
 * IDs taken from XML. Error handling pairs two methods: setError recolors the text and shows the
 * message on the inner layout, while clearError removes the message, turns errors off and restores
 * the text colors captured during construction. A text watcher calls clearError on every change,
 * so typing or setting text hides any error. Lookups go through the assigned IDs, so a missing ID
 * attribute makes the matching step do nothing.
 */
package com.zenroza.qustodioapp.ui.component.textinputlayout

import app.databinding.TextFieldBinding
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenroza.qustodioapp.R

class CustomTextInputLayout(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    val binding: TextFieldBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.text_input_layout, this, true)

    private var defaultTextColors: ColorStateList? = null

    private var errorLayoutId = -1
    private var inputId = -1

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout)
        try {
            // used as helper text
            attributes.getString(6).also { error ->
                binding.errorText.text = error
            }

            // hint
            attributes.getString(3)?.let { hint ->
                setHintText(hint)
            }

            // inputType
            val inputType = attributes.getInt(1, InputType.TYPE_NULL)
            // With no inputType attribute, the default TYPE_NULL is 0, so the field gets only the
            // no-suggestions flag; any type given in XML is combined with that flag.
            binding.editText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or inputType

            // maxLength
            val maxLength = attributes.getInt(0, -1)
            if (maxLength != -1) {
                // This replaces any filters already on the field; -1 means no limit and leaves the
                // filters as they are.
                binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }

            // password visibility toggle
            if (attributes.getBoolean(7, false)) {
                binding.textLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            }

            // typeface
            attributes.getResourceId(2, R.font.typeface_regular).also { typeface ->
                binding.editText.typeface = ResourcesCompat.getFont(context, typeface)
            }
            // The colors are captured at construction, before any error recolors the text, so
            // clearError can put the original colors back.
            defaultTextColors = binding.editText.textColors

            // errorId, and inputId
            errorLayoutId = attributes.getResourceId(5, errorLayoutId)
            inputId = attributes.getResourceId(4, inputId)

        } finally {
            attributes.recycle()
        }

        // Set the input and error layout, it will be used to manipulate the EditText and the error layout (styles)
        binding.textLayout.id = errorLayoutId
        // This must come before attachClearErrorWatcher, which finds the edit text by inputId; a
        // missing attribute leaves -1, and then no watcher is added.
        binding.editText.id = inputId

        // Add listener to clean styles on the input
        attachClearErrorWatcher()
    }

    private fun attachClearErrorWatcher() {
        if (inputId != -1) {
            findViewById<TextInputEditText>(inputId).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // no-op
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    clearError()
                }

                override fun afterTextChanged(s: Editable) {
                    // no-op
                }
            })
        }
    }

    fun setHintText(text: String) {
        binding.editText.hint = text
    }

    fun clearError() {
        if (errorLayoutId != -1) {
            findViewById<TextInputLayout>(errorLayoutId).error = null
            findViewById<TextInputLayout>(errorLayoutId).isErrorEnabled = false
        }
        if (inputId != -1) {
            findViewById<TextInputEditText>(inputId).setTextColor(defaultTextColors)
        }
    }

    fun setError(text: String) {
        if (inputId != -1) {
            findViewById<TextInputEditText>(inputId).setTextColor(ResourcesCompat.getColor(resources, R.color.color_base_content, null))
        }
        if (errorLayoutId != -1) {
            findViewById<TextInputLayout>(errorLayoutId).error = text
        }
    }

    fun setupAvoidPasswordSavingDialogs() {
        // TIRAMISU + 1 is API 34, the level the comment below refers to; older devices skip both
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU + 1) {
            // Call methods added in Android 14 to mark this field as a device credential
            binding.textLayout.setIsCredential(true)
            binding.editText.setIsCredential(true)
        }
    }
}
