/*
 * A NestedScrollView that always fills its viewport and, when the boolean at styleable index 0 is
 * true (false by default), scrolls to the bottom once after inflation.
 */
package com.zenroza.qustodioapp.ui.component.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import com.zenroza.qustodioapp.R

class CustomScrollView(context: Context, set: AttributeSet?)
    : NestedScrollView(context, set) {

    private val enableAutoscroll: Boolean

    init {
        val attributes = context.obtainStyledAttributes(set, R.styleable.CustomScrollView)
        enableAutoscroll = try {
            attributes.getBoolean(0, false)
        } finally {
            attributes.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        isFillViewport = true

        if (enableAutoscroll) {
            startAutoscroll()
        }
    }

    private fun startAutoscroll() {
        // The scroll is posted so it runs after the children are laid out; before layout the
        // content has no measured height to scroll to.
        post {
            // scroll towards the bottom
            fullScroll(View.FOCUS_DOWN)
        }
    }
}
