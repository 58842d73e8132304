package component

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
 * The protection component that watches the device's messages; it works only while the app may
 * read them.
 */
class ContextComponent(val context: Context) : ContentObserverBase() {

    override fun isEnabled(): Boolean = isEnabled(context)

    override fun createContentObservers(mHandler: Handler): Collection<Pair<ContentObserver, Uri>> =
        listOf(SmsObserver(context.contentResolver, mHandler) to Telephony.Sms.CONTENT_URI)

    companion object {
        fun isEnabled(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
    }
}
