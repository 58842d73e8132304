package com.zenroza.qustodioapp.callsandsms.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import sms.parse.SmsObserver

/**
 * Receives incoming text messages. A message from a number the parent's rules stop goes no
 * further where the broadcast can still be stopped (an ordered one); SmsObserver takes it out
 * of the inbox otherwise.
 */
class SmsOnReceived : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val observer = SmsObserver(context.contentResolver, Handler(Looper.getMainLooper()))
        val stopped = Telephony.Sms.Intents.getMessagesFromIntent(intent).orEmpty().any { message ->
            val address = message?.originatingAddress
            !address.isNullOrEmpty() && observer.isStopped(address)
        }
        if (stopped && isOrderedBroadcast) {
            abortBroadcast()
        }
    }
}
