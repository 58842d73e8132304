package sms.parse

import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.os.Handler
import android.provider.Telephony
import android.util.Log
import app.blocking.CallSmsFilter
import app.di.Injector
import javax.inject.Inject
import rules.UserRulesRepository

/**
 * Watches the SMS provider; a new message from a number the parent's rules stop is taken out of
 * the inbox. Android lets only the default SMS app remove messages, so elsewhere it stays.
 */
class SmsObserver(
    private val contentResolver: ContentResolver,
    handler: Handler
) : ContentObserver(handler) {

    @Inject
    lateinit var callSmsFilter: CallSmsFilter

    @Inject
    lateinit var rulesRepository: UserRulesRepository

    @Inject
    lateinit var smsParser: SmsParser

    private var lastSeenId = -1L

    init {
        Injector.component.injectProfileSyncer(this)
    }

    override fun onChange(selfChange: Boolean) {
        val sms = smsParser.readNewest(contentResolver) ?: return
        if (sms.id == lastSeenId) return
        lastSeenId = sms.id
        if (sms.incoming && sms.address.isNotEmpty() && isStopped(sms.address)) {
            remove(sms)
        }
    }

    /**
     * CallSmsFilter.isSmsAllowed answers true for a message the rules stop.
     */
    fun isStopped(address: String): Boolean =
        callSmsFilter.isSmsAllowed(rulesRepository.data.getFirstRule()?.callSmsMonitoring, address)

    private fun remove(sms: SmsParser.Sms) {
        try {
            contentResolver.delete(ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, sms.id), null, null)
        } catch (e: SecurityException) {
            Log.w(TAG, "Not the default SMS app: a stopped message stays", e)
        }
    }

    private companion object {
        val TAG: String = SmsObserver::class.java.simpleName
    }
}
