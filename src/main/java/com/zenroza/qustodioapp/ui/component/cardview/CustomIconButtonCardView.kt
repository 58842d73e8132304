/*
 * Inflates an icon-and-text layout into a MaterialCardView and fills it from the
 * CustomIconButtonCardView attributes.
 */
package com.zenroza.qustodioapp.ui.component.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBinding
import com.zenroza.qustodioapp.R
import com.google.android.material.card.MaterialCardView

class CustomIconButtonCardView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {
    val binding: ImageTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.custom_button_card_icon_view,
        this,
        true,
    )

    init {
        val attributes = this.context.obtainStyledAttributes(attrs, R.styleable.CustomIconButtonCardView)

        try {
            // Index 0 is the icon, set only when present so the layout's icon stays otherwise;
            // index 1 is the text, which is set even when missing and so clears it.
            val iconDrawableId = attributes.getResourceId(0, -1)

            val text = attributes.getString(1)

            // The typeface comes from a fixed font resource id, not from the attributes.
            val typeface = ResourcesCompat.getFont(context, 2131296258)

            if (iconDrawableId != -1) {
                binding.icon.setImageResource(iconDrawableId)
            }
            binding.text.text = text
            binding.text.typeface = typeface
        } finally {
            attributes.recycle()
        }
    }
}
