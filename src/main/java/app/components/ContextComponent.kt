package app.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Telephony
import androidx.core.content.ContextCompat
import app.base.ContentObserverBase
import sms.parse.SmsObserver

/**
 * Holds the content observers of the calls and SMS rules: the SMS provider's observer. Calls
 * come through CallOnProcess.
 */
class ContextComponent(private val context: Context) : ContentObserverBase() {

    override fun isEnabled(): Boolean = isEnabled(context)

    override fun createContentObservers(mHandler: Handler): Collection<Pair<ContentObserver, Uri>> =
        listOf(SmsObserver(context.contentResolver, mHandler) to Telephony.Sms.CONTENT_URI)

    companion object {
        /**
         * A phone that can read its text messages.
         */
        @JvmStatic
        fun isEnabled(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) ==
                PackageManager.PERMISSION_GRANTED
    }
}
