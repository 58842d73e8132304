package extensions

import android.content.res.Resources
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.zenroza.qustodioapp.R

/**
 * Lets long messages wrap instead of being cut at two lines.
 */
fun Snackbar.customize(resources: Resources): Snackbar = apply {
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines =
        resources.getInteger(R.integer.snackbar_max_lines)
}
