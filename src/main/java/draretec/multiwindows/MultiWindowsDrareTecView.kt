/*
 * Shows blocking feedback on the main dispatcher: a long toast with the restricted message, and a
 * launch of the picture-in-picture blocker activity. Each method switches context itself, so
 * callers may run on any dispatcher.
 */
package draretec.multiwindows

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.zenroza.qustodioapp.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.zenroza.qustodioapp.ui.blocker.blockers.pipblocker.PipBlockerActivity

class MultiWindowsDrareTecView(
    private val context: Context,
    private val mainDispatcher: CoroutineDispatcher
) {
    /**
     * This holds the last toast so that a new message cancels it instead of waiting behind it.
     */
    private var toast: Toast? = null

    private suspend fun showToastMessage(message: String) =
        withContext(mainDispatcher) {
            toast?.cancel()
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
            toast?.show()
        }

    suspend fun removePictureInPicture() {
        withContext(mainDispatcher) {
            Intent(context, PipBlockerActivity::class.java).apply {
                setPackage(context.packageName)
                // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context.
                // CLEAR_TOP reuses an existing blocker instance and drops any activities above it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(this)
            }
        }
    }

    suspend fun showBlockedMessage() {
        // The restricted message is formatted with the app name string.
        showToastMessage(message = context.getString(R.string.parent_custom_message_restricted, context.getString(R.string.general_app_name)))
    }
}
