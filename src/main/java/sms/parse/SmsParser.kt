package sms.parse

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony

/**
 * Reads text messages from the SMS provider.
 */
class SmsParser {

    class Sms(val id: Long, val address: String, val body: String, val date: Long, val incoming: Boolean)

    /**
     * The newest message in uri, or null when there is none or it cannot be read.
     */
    fun readNewest(contentResolver: ContentResolver, uri: Uri = Telephony.Sms.CONTENT_URI): Sms? =
        contentResolver.query(uri, COLUMNS, null, null, "${Telephony.Sms.DATE} DESC")?.use { cursor ->
            if (cursor.moveToFirst()) parse(cursor) else null
        }

    fun parse(cursor: Cursor): Sms = Sms(
        id = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms._ID)),
        address = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)).orEmpty(),
        body = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.BODY)).orEmpty(),
        date = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms.DATE)),
        incoming = cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.TYPE)) == Telephony.Sms.MESSAGE_TYPE_INBOX
    )

    private companion object {
        val COLUMNS = arrayOf(
            Telephony.Sms._ID,
            Telephony.Sms.ADDRESS,
            Telephony.Sms.BODY,
            Telephony.Sms.DATE,
            Telephony.Sms.TYPE
        )
    }
}
