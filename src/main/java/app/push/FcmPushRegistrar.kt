/*
 * Asks Firebase Messaging for the current token, and on success hands it to registerToken, which
 * stores it and forwards it under the provider name "FCM". Failures are logged and passed to the
 * crash reporter's exception listener when one is set.
 */
package app.push

import android.content.Context
import android.util.Log
import app.crash.CrashReporter
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class FcmPushRegistrar : BasePushRegistrar() {

    override val preferenceKey = "PREFERENCE_FCM_REG_ID_KEY"
    override val providerName = "FCM"

    fun register(context: Context) {

        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { token -> onTokenTask(context, token) }
            .addOnFailureListener { error ->
                Log.e(TAG, "Firebase FCM push registration error. Is the API key missing or not valid?", error)
                CrashReporter.getInstance()?.exceptionListener?.invoke(error)
            }
    }

    /**
     * The complete listener also fires for failed tasks, so failed tasks and null results are
     * ignored here, and failures are handled only by the failure listener.
     */
    fun onTokenTask(context: Context, task: Task<String>) {
        if (task.isSuccessful) {
            task.result?.let {
                registerToken(context, it)
            }
        }
    }

    companion object {
        private val TAG = FcmPushRegistrar::class.java.simpleName
    }
}
