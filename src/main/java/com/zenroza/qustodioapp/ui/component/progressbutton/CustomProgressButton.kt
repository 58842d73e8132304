/*
 * Inflates a progress button layout and sets the inner button's text from the styleable string at
 * index 1, falling back to an empty string when it is absent. It also records the button's default
 * text color once, at construction.
 */
package com.zenroza.qustodioapp.ui.component.progressbutton

import app.databinding.BaseProgressBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R

class CustomProgressButton(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs) {

    val binding: BaseProgressBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.progress_button, this, true)
    val textColor: Int

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressButton)
        try {
            val buttonText = attributes.getString(1) ?: ""
            binding.mButton.text = buttonText
            // This is read once here, so later color changes on the button do not update it.
            textColor = binding.mButton.textColors.defaultColor
        } finally {
            attributes.recycle()
        }
    }
}
