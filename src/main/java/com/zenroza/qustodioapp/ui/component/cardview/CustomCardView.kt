/*
 * Inflates an image-and-text layout into a MaterialCardView and sets it up from the CustomCardView
 * attributes: per-corner radii, padding, a secondary image, title and subtitle, subtitle font, a
 * shared text start margin and an image tint. Unset attributes keep the layout's defaults, except
 * the radii, which become 0. setBorderRadius and setImage let callers change the corners and the
 * image later.
 */
package com.zenroza.qustodioapp.ui.component.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBaseBinding
import app.setup.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

class CustomCardView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {
    private val binding: ImageTextBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.image_text_base,
        this,
        true,
    )

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomCardView)
        try {
            // Each radius defaults to 0, so a card with no radius attributes has square corners.
            val topLeftRadius = attributes.getDimensionPixelSize(12, 0).toFloat()
            val topRightRadius = attributes.getDimensionPixelSize(13, 0).toFloat()
            val bottomRightRadius = attributes.getDimensionPixelSize(2, 0).toFloat()
            val bottomLeftRadius = attributes.getDimensionPixelSize(1, 0).toFloat()

            setBorderRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)

            // Each padding side falls back to the layout's own value, so one attribute changes
            // only its own side; setting only index 7 to 12 pixels changes the top padding alone.
            val paddingStart = attributes.getDimensionPixelSize(6, binding.rootLayout.paddingStart)
            val paddingTop = attributes.getDimensionPixelSize(7, binding.rootLayout.paddingTop)
            val paddingEnd = attributes.getDimensionPixelSize(5, binding.rootLayout.paddingEnd)
            val paddingBottom = attributes.getDimensionPixelSize(4, binding.rootLayout.paddingBottom)

            binding.rootLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

            // Without an image the view is GONE, so it takes no space; setImage makes it visible
            // again.
            val secondaryImageResId = attributes.getResourceId(3, -1)
            if (secondaryImageResId != -1) {
                binding.secondaryImage.setImageResource(secondaryImageResId)
            } else {
                binding.secondaryImage.visibility = View.GONE
            }

            val subtitle = attributes.getString(9)
            subtitle?.let {
                binding.subtitleText.text = it
            }

            // The title is shown only when its attribute is set, while the subtitle keeps the
            // layout's text when its attribute is missing.
            val title = attributes.getString(8)
            title?.let {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = it
            }

            // The font applies to the subtitle only.
            val font = attributes.getResourceId(10, -1)
            if (font != -1) {
                binding.subtitleText.typeface = ResourcesCompat.getFont(context, font)
            }

            val textStartMargin = attributes.getDimensionPixelSize(11, -1)
            if (textStartMargin != -1) {
                // The same margin is written into the layout params of both text views, changing
                // them in place.
                val subtitleLayoutParams = binding.subtitleText.layoutParams as ConstraintLayout.LayoutParams
                subtitleLayoutParams.marginStart = textStartMargin
                val titleLayoutParams = binding.titleText.layoutParams as ConstraintLayout.LayoutParams
                titleLayoutParams.marginStart = textStartMargin
            }

            // Index 0 holds a color resource id, which ContextCompat.getColor resolves before it
            // is used as the image tint.
            val imageTintColor = attributes.getResourceId(0, -1)
            if (imageTintColor != -1) binding.imageView.setColorFilter(ContextCompat.getColor(context, imageTintColor))
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Unlike CustomButtonCardView, each of the four corners takes its own radius, and the other
     * shape settings are kept.
     */
    fun setBorderRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        shapeAppearanceModel =
            shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topLeft)
                .setTopRightCorner(CornerFamily.ROUNDED, topRight)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft)
                .build()
    }

    fun setImage(resId: Int) {
        binding.secondaryImage.setImageResource(resId)
        binding.secondaryImage.visibility = View.VISIBLE
    }
}
