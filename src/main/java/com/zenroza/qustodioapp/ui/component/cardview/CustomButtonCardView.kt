/*
 * Inflates a single-text layout into a MaterialCardView and styles it from the
 * CustomButtonCardView attributes: title, optional font, text size in pixels, and separate top and
 * bottom corner radii. The setters change text, color and corners after creation.
 */
package com.zenroza.qustodioapp.ui.component.cardview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ItemTextBinding
import com.zenroza.qustodioapp.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

class CustomButtonCardView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {
    var binding: ItemTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.custom_button_card_view,
        this,
        true,
    )

    init {
        val attributes = this.context.obtainStyledAttributes(attrs, R.styleable.CustomButtonCardView)

        try {
            // The indices must match the CustomButtonCardView styleable: 0 bottom radius, 1
            // font, 2 text size, 3 top radius, 4 title.
            val titleText = attributes.getString(4)

            // A missing title attribute leaves the text null, which clears any text from the
            // layout.
            binding.text.text = titleText

            val fontResId = attributes.getResourceId(1, -1)
            if (fontResId != -1) {
                binding.text.typeface = ResourcesCompat.getFont(context, fontResId)
            }

            val textSize = attributes.getDimensionPixelSize(2, -1)
            if (textSize != -1) {
                // The size is read already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled again.
                binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }

            // Unset radii default to the card's current radius. With a radius of 8 and only a top
            // radius of 16 set, the top corners become 16 and the bottom corners 8.
            val topRadius = attributes.getDimension(3, radius)
            val bottomRadius = attributes.getDimension(0, radius)

            setBorderRadius(top = topRadius, bottom = bottomRadius)
        } finally {
            attributes.recycle()
        }
    }

    fun setText(textResId: Int) {
        binding.text.text = context.getString(textResId)
    }

    fun setText(text: String) {
        binding.text.text = text
    }

    /**
     * Both corners of an edge share one value, and the rest of the shape model is kept because the
     * new model is built from the current one.
     */
    fun setBorderRadius(top: Float, bottom: Float) {
        shapeAppearanceModel =
            shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, top)
                .setTopRightCorner(CornerFamily.ROUNDED, top)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottom)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottom)
                .build()
    }

    /**
     * Expects a color resource id, not a color value, and resolves it without a theme.
     */
    fun setColorText(colorResId: Int) {
        val color = ResourcesCompat.getColor(resources, colorResId, null)
        binding.text.setTextColor(color)
    }
}
