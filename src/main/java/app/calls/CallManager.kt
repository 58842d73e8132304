package app.calls

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import androidx.core.content.ContextCompat
import javax.inject.Inject

/**
 * Places calls from the emergency screens. Activities are started from the application context,
 * hence FLAG_ACTIVITY_NEW_TASK.
 */
class CallManager @Inject constructor(private val context: Context) {

    /**
     * Calls at once when CALL_PHONE is granted; otherwise opens the dialer with the number typed in.
     */
    fun callNumber(number: String) {
        val action = if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED
        ) Intent.ACTION_CALL else Intent.ACTION_DIAL
        start(Intent(action, Uri.fromParts("tel", number, null)))
    }

    /**
     * The system's emergency dialer where the device has one, the plain dialer otherwise.
     */
    fun openEmergencyDialer() {
        if (!start(Intent(ACTION_EMERGENCY_DIAL))) {
            start(Intent(Intent.ACTION_DIAL))
        }
    }

    private fun start(intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    companion object {
        private const val ACTION_EMERGENCY_DIAL = "com.android.phone.EmergencyDialer.DIAL"

        @JvmStatic
        fun getDefaultDialerIntent(): Intent? = Intent(Intent.ACTION_DIAL)

        @JvmStatic
        fun getDefaultSmsIntent(): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))

        /**
         * The dialer package the platform's configuration names (config_defaultDialer), if any.
         */
        @JvmStatic
        val sysDefaultDialerPackage: String?
            get() {
                val resources = Resources.getSystem()
                val id = resources.getIdentifier("config_defaultDialer", "string", "android")
                return if (id == 0) null else resources.getString(id).ifEmpty { null }
            }
    }
}
