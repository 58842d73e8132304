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
 * The calls and SMS component of the protection: it watches the SMS provider while the app may
 * read the phone's calls and messages.
 */
class ContextComponent(private val context: Context) : ContentObserverBase() {

    override fun isEnabled(): Boolean = isEnabled(context)

    override fun createContentObservers(mHandler: Handler): Collection<Pair<ContentObserver, Uri>> =
        listOf(SmsObserver(context.contentResolver, mHandler) to Telephony.Sms.CONTENT_URI)

    companion object {
        private val permissions = listOf(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS)

        fun isEnabled(context: Context): Boolean = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
