/*
 * Inflates a row layout into this LinearLayout, sets its title font, and fills its image and title
 * from the ManageNavButton attributes.
 */
package com.zenroza.qustodioapp.ui.component.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ItemTwoTextBinding
import com.zenroza.qustodioapp.R

class ManageNavButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    val binding: ItemTwoTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.manage_nav_button_layout,
        this,
        true,
    )

    init {
        val typeface = ResourcesCompat.getFont(context, R.font.rubik_medium)
        binding.titleText.typeface = typeface
        val styledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.ManageNavButton)
        try {
            // Index 0 gives the image and falls back to the right arrow when unset; index 1 gives
            // the title, and an empty or missing title keeps the layout's own text.
            val imageId = styledAttributes.getResourceId(0, R.drawable.ic_arrow_right)
            binding.image.setImageResource(imageId)

            val text = styledAttributes.getString(1)
            if (!text.isNullOrEmpty()) {
                binding.titleText.text = text
            }
        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * The listener goes on the binding's rootView rather than on this LinearLayout, and the
     * default lambda does nothing.
     */
    fun setOnClickListener(onClick: () -> Unit = { }) =
        binding.rootView.setOnClickListener { onClick() }
}
