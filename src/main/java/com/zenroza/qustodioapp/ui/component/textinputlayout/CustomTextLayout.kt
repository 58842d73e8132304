/*
 * A TextInputLayout that adds top padding above the error area each time errors are enabled. It
 * does this by finding the library's error TextView and padding that view's grandparent.
 */
package com.zenroza.qustodioapp.ui.component.textinputlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.zenroza.qustodioapp.R

class CustomTextLayout : TextInputLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)

        if (enabled) {
            try {
                applyErrorPadding(com.google.android.material.R.id.textinput_error)
            } catch (ignored: Exception) {
                // no-op
            }
        }
    }

    private fun applyErrorPadding(errorViewId: Int) {
        val errorView = findViewById<TextView>(errorViewId)
        // This assumes the error view sits in a FrameLayout inside a LinearLayout; otherwise the
        // cast throws, setErrorEnabled swallows the exception, and no padding is applied.
        // setPadding also resets the left, right and bottom padding to 0.
        val linearLayout = (errorView.parent as FrameLayout).parent as LinearLayout

        linearLayout.setPadding(0, resources.getDimensionPixelOffset(R.dimen.p_2xs), 0, 0)
        errorView.parent.requestLayout()
    }
}
