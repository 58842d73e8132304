/*
 * Inflates a screen with an image, title, description and button, and fills it from XML attributes
 * at construction. Most absent attributes leave the layout's own value in place, but the string at
 * index 3 is written to the title view even when it is null. After construction, the public
 * setters change the image and texts and attach click handlers to the button and the title view.
 */
package com.zenroza.qustodioapp.ui.component.imagetextbuttonlayout

import app.databinding.ActionScreenBinding
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.zenroza.qustodioapp.R

class ImageTextButtonLayout(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {

    val binding: ActionScreenBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_text_button_layout, this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButtonLayout)
        // Attributes are read by index, so each index must match its position in the
        // ImageTextButtonLayout styleable.
        try {
            // Image
            attributes.getDrawable(2)?.let { drawable ->
                setImage(drawable)
            }

            // Title
            attributes.getString(5)?.let { text ->
                setTextTitle(text)
            }

            // Description
            attributes.getString(1)?.let { text ->
                setTextDescription(text)
            }

            // Button text
            attributes.getString(0)?.let { text ->
                binding.button.text = text
            }

            // Secondary text
            binding.title.text = attributes.getString(3)

        } finally {
            attributes.recycle()
        }
    }

    /**
     * The handler is wrapped in a new listener, so each call replaces the one before.
     */
    fun setPrimaryClickListener(onClick: () -> Unit) {
        binding.button.setOnClickListener { onClick() }
    }

    fun setSecondaryClickListener(onClick: () -> Unit) {
        binding.title.setOnClickListener { onClick() }
    }

    fun setImage(image: Drawable) {
        binding.toolbar.iconImage.setImageDrawable(image)
    }

    fun setTextDescription(textDescription: CharSequence) {
        binding.toolbar.subtitleText.text = textDescription
    }

    fun setTextTitle(textTitle: CharSequence) {
        binding.toolbar.titleText.text = textTitle
    }
}
