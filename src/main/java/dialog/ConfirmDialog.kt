/*
 * Extends the Material alert dialog builder so a caller sets the title, message, buttons and
 * callbacks in one configure call, then creates or shows the dialog through the inherited builder
 * methods.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ConfirmDialog(
    context: Context
) : MaterialAlertDialogBuilder(context) {
    fun configure(
        title: CharSequence,
        message: CharSequence,
        @StringRes positiveText: Int = android.R.string.ok,
        onPositiveClicked: () -> Unit,
        @StringRes negativeText: Int = android.R.string.cancel,
        onNegativeClicked: (() -> Unit)? = null,
        onDismissed: (() -> Unit)? = null
    ) {
        setTitle(title)
        setMessage(message)
        setPositiveButton(positiveText) { _: DialogInterface, _: Int -> onPositiveClicked.invoke() }
        // The negative button is added only when a callback is given, so negativeText has no
        // effect without onNegativeClicked.
        onNegativeClicked?.let { negativeFunction ->
            setNegativeButton(negativeText) { _: DialogInterface, _: Int -> negativeFunction.invoke() }
        }
        onDismissed?.let { dismissFunction ->
            setOnDismissListener { _: DialogInterface -> dismissFunction.invoke() }
        }
    }
}
